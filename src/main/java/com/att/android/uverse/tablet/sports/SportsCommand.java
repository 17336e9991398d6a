package com.att.android.uverse.tablet.sports;

import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import roboguice.RoboGuice;

/**
 * Base class for the sports commands
 */
public abstract class SportsCommand {

    protected static final String PARAM_VALUE = "value";

    protected FragmentActivity activity;

    public SportsCommand(FragmentActivity activity, String json) {
        this.activity = activity;
        // Injection runs here, before subclass field initializers, so an injected subclass field
        // must have no initializer or the injected value would be overwritten.
        RoboGuice.getInjector(this.activity).injectMembers(this);
    }

    /**
     * Performs the action. If callbacks need to occur, they should be run on the provided WebView
     *
     * @param webView the WebView which can send callbacks
     */
    public abstract void performAction(WebView webView);
}
