/*
 * Takes a batch of LoveShow items from the loading task and appends it to LoveShowService's shared
 * static list. It then shows the entry at the activity's current index and advances page, so the
 * next load asks for the following page.
 */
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
        // Every load answers, so the loader closes; only a non-empty batch carries items.
        activity.loadingHelper.dismissLoading();
        if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            List<LoveShow> newLoveShow = (List<LoveShow>) msg.obj;
            LoveShowService.loveShows.addAll(newLoveShow);

            activity.showLoveShow(LoveShowService.getLoveShow(activity.index));
            activity.page++;
        }
    }
}
