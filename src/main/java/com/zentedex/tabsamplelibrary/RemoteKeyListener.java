/*
 * Marks a key-down event as handled when its code matches any RemoteKey, and leaves every other
 * key to the view's default handling.
 */
package com.zentedex.tabsamplelibrary;

import android.view.KeyEvent;
import android.view.View;

public class RemoteKeyListener implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        boolean consumed = false;
        System.out.println("companion onkey cod: " + keyCode);
        // Only ACTION_DOWN is checked, so key-up events for these same keys return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN ) {
            RemoteKey remoteKey = getRemoteKey(keyCode);
            if (remoteKey != null) {
                // Every RemoteKey constant is listed, so any non-null match sets consumed to true.
                switch (remoteKey) {
                     case DPAD_UP:
                    case DPAD_DOWN:
                    case DPAD_LEFT:
                    case DPAD_RIGHT:
                    case OK:
                    case BACK:
                        consumed = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return consumed;
    }

    /**
     * Linear scan over the six constants; returns null for codes with no mapping.
     */
    private RemoteKey getRemoteKey(int keyCode) {
        for (RemoteKey remoteKey : RemoteKey.values()) {
            if (remoteKey.getKeyCode() == keyCode) {
                return remoteKey;
            }
        }
        return null;
    }
}
