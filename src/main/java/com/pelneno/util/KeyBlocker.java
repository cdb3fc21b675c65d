/*
 * Key listener for the loading dialog. It consumes the back key, so back cannot dismiss the
 * dialog, and returns false for other keys so they get default handling.
 */
package com.pelneno.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlocker implements DialogInterface.OnKeyListener {
    final ProfileDialog owner;

    KeyBlocker(ProfileDialog profileDialog) {
        this.owner = profileDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
