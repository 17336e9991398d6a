/*
 * Maps six navigation keys to Android KeyEvent codes, with OK bound to Enter, so a raw key code
 * can be matched back by scanning values().
 */
package com.zentedex.tabsamplelibrary;

import android.view.KeyEvent;

enum RemoteKey {
        DPAD_UP(KeyEvent.KEYCODE_DPAD_UP),
        DPAD_DOWN(KeyEvent.KEYCODE_DPAD_DOWN),
        DPAD_LEFT(KeyEvent.KEYCODE_DPAD_LEFT),
        DPAD_RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT),
        OK(KeyEvent.KEYCODE_ENTER),
        BACK(KeyEvent.KEYCODE_BACK);


        private final int keyCode;

        RemoteKey(int keyCode) {
            this.keyCode = keyCode;
        }

    public int getKeyCode() {
        return keyCode;
    }
}
