package com.pelneno.activity;

import android.os.Handler;
import android.os.Message;

import com.pelneno.bean.LoveShow;
import com.pelneno.service.LoveShowService;

import java.util.List;

class LoverHandler extends Handler {
    final LoverActivity activity;

    LoverHandler(LoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message arrives only for a non-empty batch, so a null or empty load leaves the loader
        // showing.
        if (msg.obj != null) {
            activity.loadingHelper.dismissLoading();
            @SuppressWarnings("unchecked")
            List<LoveShow> newLoveShow = (List<LoveShow>) msg.obj;
            // New items are appended to the static list and never replace it.
            LoveShowService.loveShows.addAll(newLoveShow);

            activity.showLoveShow(LoveShowService.getLoveShow(activity.index));
            // Counts the batches received; LoverLoadTask passes this value when fetching the next
            // 5.
            activity.initialValue++;
        }
    }
}
