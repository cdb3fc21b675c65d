package com.pelneno.activity;

import android.os.Message;

import com.pelneno.bean.LoveShow;
import com.pelneno.service.LoveShowService;

import java.util.List;

class LoverLoadTask implements Runnable {
    final LoverActivity activity;

    LoverLoadTask(LoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty or null result sends a message without items, which only closes the loader, so
        // page stays the same.
        List<LoveShow> newLoveShow = LoveShowService.getLoveShowList(activity, 5, activity.page);
        Message msg = activity.handler.obtainMessage();
        if (newLoveShow != null && newLoveShow.size() > 0) {
            msg.obj = newLoveShow;
        }
        msg.sendToTarget();
    }
}
