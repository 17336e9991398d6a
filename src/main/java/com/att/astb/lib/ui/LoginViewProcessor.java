/*
 * Defines what a login view provider must supply: its root, loading and login-button views,
 * setters for the login, registration and forgot listeners, user ID prefill, field clearing,
 * back-key hiding and save/restore hooks on a Bundle.
 */
package com.att.astb.lib.ui;

import android.os.Bundle;
import android.view.View;

import com.att.astb.lib.comm.util.handler.AttLoginListener;
import com.att.astb.lib.comm.util.handler.ForgetCallback;
import com.att.astb.lib.comm.util.handler.RegistrationListener;

public interface LoginViewProcessor {

    void releaseView();

    void clearFields(Boolean b);

    View getLoginView();

    void setAttLoginListner(AttLoginListener listener);

    void setRegistrationListener(RegistrationListener listener);

    void setForgetListener(ForgetCallback forgetListener);

    void userIdPrePopulate(String userId);

    void hideLoginScreenBackKey(Boolean b);

    void onSaveSomeState(Bundle outState);

    void onRestoreSomeState(Bundle savedInstanceState);

    void setDisplayMessage();

    View getLoadingView();

    View getLoginButton();
}
