/*
 * Opens the user ID and password screen through LoginActivity.startMe with every option flag false
 * and no push data, passing the caller's callback and ShapeSecurity through.
 */
package com.att.astb.lib.authentication;

import android.content.Context;
import android.util.Log;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.ui.LoginActivity;

public class PasswordAuthModel {

    private static final String logTag = "com.att.astb.lib.authentication.g";

    public void startLogin(Context context, AuthCallback callback, ShapeSecurity shapeSecurity) {
        Log.d(logTag, "UserID password Auth Model");
        LoginActivity.startMe(context, callback, false, false, false, false,
                false, false, false, null, false, null, shapeSecurity);
    }
}
