/*
 * Receives the push library's tag and alias result, prints the code with the alias, and stores the
 * alias in JPushReceiver's static userId.
 */
package com.pelneno.activity;

import cn.jpush.android.api.TagAliasCallback;

import com.pelneno.activity.receiver.JPushReceiver;

import java.util.Set;

class JPushTagAliasCallback implements TagAliasCallback {
    final MainActivity activity;

    JPushTagAliasCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        System.out.println(code + "-" + alias);
        JPushReceiver.userId = alias;
    }

}
