/*
 * Chooses how to sign a user in and moves on to another method when one fails. startAuthentication
 * is the entry point. With no configured methods it opens the saved-user selection screen or the
 * password screen directly; otherwise it hands off to tryNextAuthMethod. That method walks native
 * SSO, then device auth (EAP_AUTH or SNAP), then ID/password. It records each attempt in
 * LoginSdkInitializer.fallbackAuthenticationMethods, so a failure callback's recursive call moves
 * to the next method. Successes go to LoginUtils.deliverToken, and a password failure ends the
 * chain with LoginUtils.notifyAuthFailure.
 */
package com.att.astb.lib.authentication;

import static com.att.astb.lib.constants.AuthenticationMethod.EAP_AUTH;
import static com.att.astb.lib.constants.AuthenticationMethod.ID_PWD;
import static com.att.astb.lib.constants.AuthenticationMethod.NATIVE_SSO;
import static com.att.astb.lib.constants.AuthenticationMethod.SNAP;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.ui.DeviceAuthActivity;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.SSOActivity;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.LoginUtils;

import java.util.ArrayList;
import java.util.Set;

public class AuthFlow {
    /**
     * Each branch adds its method to the fallback set before launching it, so the next call skips
     * that branch. Example: configured {NATIVE_SSO, ID_PWD} with an empty fallback set. Call one
     * marks SSO and starts it. On SSO failure, call two skips SSO and the device branch (neither
     * EAP_AUTH nor SNAP configured), marks ID_PWD and opens login. A third call would reach the
     * 3001 error.
     */
    private static void tryNextAuthMethod(Context context, ShapeSecurity shapeSecurity) {
        //After onFailed attempt next auth method
        ConsumerSdkConfig consumerSdkConfig = LoginSdkInitializer.getConfig();
        if (LoginSdkInitializer.authenticationMethods.contains(NATIVE_SSO)
                && !LoginSdkInitializer.fallbackAuthenticationMethods.contains(NATIVE_SSO)) {
            LoginSdkInitializer.fallbackAuthenticationMethods.add(NATIVE_SSO);
            //Native SSO Login
            LogUtil.LogMe("Attempt SSO");
            SSOActivity.startFromAppContext(new AuthCallback() {
                @Override
                public void onSuccess(Token myToken, Context authActivitye) {
                    LogUtil.LogMe("SSO successful");
                    LoginUtils.deliverToken(myToken);
                }

                @Override
                public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                    LogUtil.LogMe("SSO unsuccessful: " + message);
                    tryNextAuthMethod(context, shapeSecurity);
                }
            }, shapeSecurity);
        } else if (LoginSdkInitializer.authenticationMethods.contains(EAP_AUTH)
                && !LoginSdkInitializer.fallbackAuthenticationMethods.contains(EAP_AUTH) ||
                (LoginSdkInitializer.authenticationMethods.contains(SNAP) && !LoginSdkInitializer.fallbackAuthenticationMethods.contains(SNAP))) {
            // Both device methods are marked together, even if only one is configured, so device
            // auth runs at most once for either of them.
            LoginSdkInitializer.fallbackAuthenticationMethods.add(EAP_AUTH);
            LoginSdkInitializer.fallbackAuthenticationMethods.add(SNAP);

            if (LoginUtils.isAttSim()) {
                //Display Device Auth
                DeviceAuthActivity.startFromAppContext(new AuthCallback() {
                    @Override
                    public void onSuccess(Token myToken, Context authActivitye) {
                        LogUtil.LogMe("Device auth successful");
                        LoginUtils.deliverToken(myToken);
                    }

                    @Override
                    public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                        LogUtil.LogMe("Device auth unsuccessful: " + message);
                        tryNextAuthMethod(context, shapeSecurity);
                    }
                }, shapeSecurity);
            } else {
                LogUtil.LogMe("AT&T SIM not detected - device auth will not be invoked");
                // The recursion here is immediate, not callback driven; because EAP_AUTH and SNAP
                // are already marked, it falls through to the ID_PWD branch or the error.
                tryNextAuthMethod(context, shapeSecurity);
            }
        } else if (LoginSdkInitializer.authenticationMethods.contains(ID_PWD)
                && !LoginSdkInitializer.fallbackAuthenticationMethods.contains(ID_PWD)) {
            LoginSdkInitializer.fallbackAuthenticationMethods.add(ID_PWD);
            //Display Login Screen
            LogUtil.LogMe("Show ID_PWD auth");
            ArrayList<userLogonInfo> users = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
            // The selection screen is used only for a MULTIPLE_ID_CLIENT invoker with at least one
            // saved user. Its callback is null, so no result comes back through this class.
            if (users != null && users.size() > 0 && consumerSdkConfig.getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
                //Open login selection screen
                LoginSavedSelectionActivity.startFromAppContext(null, false, shapeSecurity);
            } else {
                //Open login screen
                PasswordAuthModel gm = new PasswordAuthModel();
                gm.startLogin(context, new AuthCallback() {
                    @Override
                    public void onSuccess(Token myToken, Context authActivitye) {
                        LoginUtils.deliverToken(myToken);
                    }

                    @Override
                    public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                        // A password failure ends the chain; no further method is tried even if
                        // one were configured.
                        LoginUtils.notifyAuthFailure();
                    }
                }, shapeSecurity);
            }

        } else {
            // Reached once every configured method among the recognised ones is already in the
            // fallback set, or none of them was configured.
            LoginUtils.showError("3001", "The authentication failed and no other authentication methods are configured");
        }
    }

    /**
     * Public entry point; it reads the configured method list but does not reset the fallback set
     * before choosing.
     */
    public static void startAuthentication(Context context, ShapeSecurity shapeSecurity) {
        ConsumerSdkConfig consumerSdkConfig = LoginSdkInitializer.getConfig();
        if (LoginSdkInitializer.authenticationMethods == null || LoginSdkInitializer.authenticationMethods.isEmpty()) {
            //Auth method was null
            Set<String> idLogins = LoginUtils.getSavedUserIds();
            if (idLogins != null && idLogins.size() > 0 && consumerSdkConfig.getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
                //Open login selection screen
                LoginSavedSelectionActivity.startFromAppContext(null, false, shapeSecurity);
            } else {
                //Open login screen
                PasswordAuthModel gm = new PasswordAuthModel();
                gm.startLogin(context, new AuthCallback() {
                    @Override
                    public void onSuccess(Token token, Context authActivitye) {
                        LogUtil.LogMe("Id pass Auth Success. Client Config Authentication method was null.");
                        LoginUtils.deliverToken(token);
                    }

                    @Override
                    public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                        LoginUtils.notifyAuthFailure();
                    }
                }, shapeSecurity);
            }
        } else {
            tryNextAuthMethod(context, shapeSecurity);
        }
    }
}
