package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

/**
 * The SportsCommand to handle closing
 */
public class SportsCommandClose extends SportsCommand {

    SportsCommandClose(FragmentActivity activity, String json) {
        super(activity, json);
    }

    /**
     * Left empty on purpose. The factory still returns this command, so a close message yields a
     * non-null command that does nothing.
     */
    @Override
    public void performAction(WebView webView) {
        // Do nothing when closing. Do something when opening.

    }
}
