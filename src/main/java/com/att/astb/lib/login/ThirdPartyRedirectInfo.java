package com.att.astb.lib.login;

import android.app.Activity;
import android.view.View;

/**
 * A redirect to another app or site offered to the user: the message, where it goes, and the
 * screen it is offered on.
 */
public class ThirdPartyRedirectInfo {
    private final Activity activity;
    private final String message;
    private final String redirectUri;
    private final View rootView;
    private final boolean savePassword;

    public ThirdPartyRedirectInfo(Activity activity, int messageRes, String redirectUri, View rootView,
                                  boolean savePassword) {
        this.activity = activity;
        this.message = activity.getString(messageRes);
        this.redirectUri = redirectUri;
        this.rootView = rootView;
        this.savePassword = savePassword;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getMessage() {
        return message;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isSavePassword() {
        return savePassword;
    }
}
