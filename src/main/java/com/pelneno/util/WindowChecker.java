/*
 * Starts a background fetch for the bottom popup at most once per 30 seconds, measured from
 * MainActivity.startTime. startTime is reset before the fetch starts, so repeated calls within the
 * window do nothing.
 */
package com.pelneno.util;

import android.app.Activity;

import com.pelneno.activity.MainActivity;

public class WindowChecker {

    public static void showWindowIfDue(Activity context) {
        if (System.currentTimeMillis() - MainActivity.startTime >= 30000 && context != null) {
            MainActivity.startTime = System.currentTimeMillis();
            // The handler binds to the calling thread's Looper, which must exist.
            WindowHandler handler = new WindowHandler(context);
            new Thread(new WindowFetchTask(context, handler)).start();
        }
    }

}
