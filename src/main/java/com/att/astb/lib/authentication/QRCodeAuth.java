/*
 * Runs sign-in for a QR or push approval request. start stores the request, listener and type in
 * static fields, rejects an already expired push, then tries to mint an access token for the most
 * recently saved user from its refresh token. If there is no refresh token or the exchange fails,
 * it falls back to saved-user selection, a step-up login for a lone saved user, or the full login
 * screen. Once a token exists it is copied into pushData. Push requests then open QRSignInActivity
 * directly, while QR requests first call the HCAS state API and parse its JSON into pushData.
 * Because all state is static, start must run first, and a second start overwrites a flow still in
 * progress.
 */
package com.att.astb.lib.authentication;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ResultCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ui.LoginActivity;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.QRSignInActivity;
import com.att.astb.lib.ui.QRSignInErrorActivity;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.LoginUtils;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeAuth {
    /**
     * Static state written by start and read later by asynchronous callbacks and activity results.
     */
    private static Context appContext = null;
    private static String clientId = null;
    private static PushDataBean pushData = null;
    private static HaloCPushType pushType = HaloCPushType.QR;
    private static PushProcessListener pushListener = null;
    /**
     * Reset on each start; loadSavedUsers sets it to the last element of the saved-user list.
     */
    private static userLogonInfo lastSavedUser = null;

    public static void start(Context context, String client,
                             PushDataBean data,
                             PushProcessListener listener,
                             HaloCPushType _pushType,
                             ShapeSecurity shapeSecurity) {
        appContext = context;
        clientId = client;
        // A null bean is replaced so the many later pushData getters and setters always have an
        // object.
        if (data == null) {
            data = new PushDataBean();
        }
        pushData = data;
        pushListener = listener;
        pushType = _pushType;
        lastSavedUser = null;
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.qrPushFlow = true;
        // Only PUSH requests are checked for expiry here; a QR request always goes on to
        // loadSavedUsers. The error log carries an empty user id because no user is known yet.
        if (_pushType == HaloCPushType.PUSH && LoginUtils.isPushExpired(pushData.getPushExp())) {
            ErrorLogSender errorLogSender = new ErrorLogSender();
            errorLogSender.sendErrorLog(pushData.getTrId(), "", "PUSH_EXPIRED", "", "5002", "PUSH expired!", "SDK_FAILURE", pushData.getAuthReqId());
            QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener, pushType, HaloCPushAction.NONE, "5002", "PUSH expired!");
        } else {
            loadSavedUsers(shapeSecurity);
        }
    }

    /**
     * loadSavedUsers passes all flags false for a fresh login, and chooseSavedUserFlow sets
     * isStepUpOrSavedAccount true for step-up. pushData and the true flag are passed alongside,
     * unlike the plain password screen.
     */
    private static void startLoginActivity(boolean initLogin, boolean forceAuthentication, boolean isStepUpOrSavedAccount, ShapeSecurity shapeSecurity) {
        LoginActivity.startMe(appContext, new AuthCallback() {
            @Override
            public void onSuccess(Token myToken, Context authActivitye) {
                onLoginSuccess(myToken, authActivitye, shapeSecurity);
            }

            @Override
            public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                LogUtil.LogMe("HaloCQRCodeAuth: Sign in error!");
                // A login failure goes straight to the listener as code 5003; no error screen is
                // shown.
                pushListener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Sign in error!"));
            }
        }, initLogin, forceAuthentication, isStepUpOrSavedAccount, false, false, false, false, null, true, pushData, shapeSecurity);
    }

    /**
     * Shared continuation for the login screen and the saved-user selection screen.
     */
    private static void onLoginSuccess(Token myToken, Context authActivitye, ShapeSecurity shapeSecurity) {
        if (myToken != null) {
            LogUtil.LogMe("HaloCQRCodeAuth: Login success. Use AT from logged in user!");
            // The token is persisted in the background only with a non-empty user id and a
            // non-null value, but pushData is filled in either way.
            if (!TextUtils.isEmpty(myToken.getUserId()) && myToken.getTokenValue() != null) {
                new SaveTokenTask(myToken).execute();
            }
            pushData.setUserId(myToken.getUserId());
            pushData.setSavedIdATSuccess(true);
            pushData.setAccessToken(myToken.getTokenValue());
            pushData.setIdToken(myToken.getId_token());
            if (pushType == HaloCPushType.PUSH) {
                // Expiry is checked again because the sign-in screen ran after the check in start.
                if (LoginUtils.isPushExpired(pushData.getPushExp())) {
                    ErrorLogSender errorLogSender = new ErrorLogSender();
                    errorLogSender.sendErrorLog(pushData.getTrId(), "", "PUSH_EXPIRED", pushData.getUserId(), "5002", "PUSH expired!", "SDK_FAILURE", pushData.getAuthReqId());
                    QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener, pushType, HaloCPushAction.NONE, "5002", "PUSH expired!");
                } else {
                    QRSignInActivity.startQRSignInActivity(appContext, pushData, pushListener, pushType, shapeSecurity);
                }
            } else {
                invokeHcasStateApi(shapeSecurity);
            }
        }
        // This runs even when myToken is null, so a null token just closes the calling activity
        // with no further step. A failure to finish is only logged.
        try {
            if (authActivitye instanceof Activity) {
                ((Activity) authActivitye).finish();
            }
        } catch (Exception e) {
            LogUtil.LogMe("HaloCQRCodeAuth: Error while finishing activity - " + e.getMessage());
        }
    }

    /**
     * Exchanges the saved user's refresh token for new tokens at the token endpoint from
     * EndpointsManager.
     */
    private static void loginWithSavedToken(final userLogonInfo user, final ArrayList<userLogonInfo> usersList, ShapeSecurity shapeSecurity) {
        LogUtil.LogMe("HaloCQRCodeAuth: Recent Saved user with RT - " + user.getUserid());
        AccessTokenByRTBean rtBean = new AccessTokenByRTBean(user.getTempRefreshTokenHolder(), user.getClientID(), "", "", "", "", "");
        rtBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
        LoginSdkInitializer.getOAuthContext().loadAccessTokenByRefreshToken(appContext, rtBean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse tokenResponse) {
                // Success needs a non-null response whose id token verifies against the response
                // state and the saved user's client id. Anything else falls through to
                // chooseSavedUserFlow, the same as a network failure.
                if (tokenResponse != null && IdTokenVerifier.verifyIdToken(tokenResponse.getId_token(), "", "", "", tokenResponse.getState(), user.getClientID()).isValid()) {
                    LogUtil.LogMe("HaloCQRCodeAuth: Saved user AT retrieved");
                    LogUtil.LogMe("HaloCQRCodeAuth: Saved user Id_Token retrieved");
                    pushData.setSavedIdATSuccess(true);
                    pushData.setAccessToken(tokenResponse.getAccess_token());
                    pushData.setIdToken(tokenResponse.getId_token());
                    // The refreshed tokens are saved in the background under the saved user's id.
                    saveTokenFromResponse(tokenResponse, user);

                    trackSeamlessLogin();
                    if (pushType == HaloCPushType.PUSH) {
                        if (LoginUtils.isPushExpired(pushData.getPushExp())) {
                            ErrorLogSender errorLogSender = new ErrorLogSender();
                            errorLogSender.sendErrorLog(pushData.getTrId(), "", "PUSH_EXPIRED", pushData.getUserId(), "5002", "PUSH expired!", "SDK_FAILURE", pushData.getAuthReqId());
                            QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener, pushType, HaloCPushAction.NONE, "5002", "PUSH expired!");
                        } else {
                            QRSignInActivity.startQRSignInActivity(appContext, pushData, pushListener, pushType, shapeSecurity);
                        }
                    } else {
                        invokeHcasStateApi(shapeSecurity);
                    }
                    // The return keeps the success path from also falling into
                    // chooseSavedUserFlow.
                    return;
                }
                chooseSavedUserFlow(user, usersList, shapeSecurity);
            }

            @Override
            public void onTokenFailed(MyError mError) {
                LogUtil.LogMe("HaloCQRCodeAuth: SessionRefresh failed for saved user. Display SavedId or StepUp screen!");
                chooseSavedUserFlow(user, usersList, shapeSecurity);
            }
        });
    }

    /**
     * Picks the starting screen from the saved users for VariableKeeper.currentClientID.
     */
    private static void loadSavedUsers(ShapeSecurity shapeSecurity) {
        ArrayList<userLogonInfo> usersList = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
        if (usersList.size() > 0) {
            LogUtil.LogMe("HaloCQRCodeAuth: Saved users retrieved - " + usersList.size());
            // The last element of the list is taken as the most recent user.
            lastSavedUser = usersList.get(usersList.size() - 1);
            // Silent sign-in needs a stored refresh token. Without one, the selection screen opens
            // even if only one user is saved.
            if (lastSavedUser != null && !TextUtils.isEmpty(lastSavedUser.getTempRefreshTokenHolder())) {
                // Setting the user id before the exchange lets trackSeamlessLogin and the expiry
                // error log use it.
                pushData.setUserId(lastSavedUser.getUserid());
                loginWithSavedToken(lastSavedUser, usersList, shapeSecurity);
            } else {
                LogUtil.LogMe("HaloCQRCodeAuth: Last logged in user doesn't have RT. Display multi saved id screen!");
                showSavedUserSelection(shapeSecurity);
            }
        } else {
            LogUtil.LogMe("HaloCQRCodeAuth: No Saved users retrieved. Display Login screen!");
            startLoginActivity(false, false, false, shapeSecurity);
        }
    }

    /**
     * Builds a storable Token from the refresh response and the saved user. It is tagged as USER
     * type with the ID_PWD method, and its account type comes from the user id's domain.
     */
    private static void saveTokenFromResponse(AuthsvcResponse response, userLogonInfo user) {
        Token authToken = new Token(response.getAccess_token(), user.getUserid());
        authToken.setId_token(response.getId_token());
        authToken.setState(response.getState());
        authToken.setScope(response.getScope());
        authToken.setToken_type(response.getToken_type());
        authToken.setExpires_in(response.getExpires_in());
        authToken.setClientID(user.getClientID());
        authToken.setKms(true);
        authToken.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(user.getUserid()));
        authToken.setAuthNType(AuthenticationType.USER);
        authToken.setAuthNMethod(AuthenticationMethod.ID_PWD);
        authToken.setRefresh_token(response.getRefresh_token());
        new SaveTokenTask(authToken).execute();
    }

    /**
     * optString yields an empty string for missing keys, so only malformed JSON reaches the catch.
     * The lang value maps "sp" or "es" in any case to "es" and everything else to "en"; for
     * example "SP" gives "es" and "fr" or a missing key gives "en".
     */
    private static void parseHcasStatePayload(String response, ShapeSecurity shapeSecurity) {
        try {
            if (pushData == null) {
                pushData = new PushDataBean();
            }
            JSONObject jsonObj = new JSONObject(response);
            pushData.setVerificationUriComplete(jsonObj.optString("verification_uri_complete"));
            pushData.setDenyUri(jsonObj.optString("deny_uri"));
            pushData.setAuthReqId(jsonObj.optString("auth_req_id"));
            pushData.setFlowType(jsonObj.optString("flow_type"));
            pushData.setContext(jsonObj.optString("context"));
            pushData.setPushExp(jsonObj.optString("push_exp"));
            pushData.setState(jsonObj.optString("state"));
            String lang = jsonObj.optString("lang");
            pushData.setLang(lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es") ? "es" : "en");
            pushData.setTrId(jsonObj.optString("trid"));
            pushData.setDeviceOS(jsonObj.optString("device_info_OS"));
            QRSignInActivity.startQRSignInActivity(appContext, pushData, pushListener, pushType, shapeSecurity);
        } catch (JSONException e) {
            // A parse failure is reported to the listener as 5003 rather than on the error screen.
            notifyFailure("5003", "Retrieving payload from HCAS State API response failed!");
        }
    }

    /**
     * Replaces pushData with a fresh bean, dropping any tokens, so the error screen shows an empty
     * user in English.
     */
    private static void showSignInError(String code, String error) {
        pushData = new PushDataBean();
        pushData.setUserId("");
        pushData.setUserType("");
        pushData.setLang("en");
        QRSignInErrorActivity.startQRSignInErrorActivity(appContext, pushData, pushListener, pushType, HaloCPushAction.NONE, code, error);
    }

    /**
     * Only called with a non-empty list, since loadSavedUsers checks the size first. Two or more
     * users open the selection screen. Exactly one opens step-up login with VariableKeeper.userID
     * prefilled, after removeDummyUserIdDomain strips the id.
     */
    private static void chooseSavedUserFlow(userLogonInfo user, ArrayList<userLogonInfo> usersList, ShapeSecurity shapeSecurity) {
        if (usersList.size() > 1) {
            LogUtil.LogMe("HaloCQRCodeAuth: More than one saved users. Display SavedId screen!");
            showSavedUserSelection(shapeSecurity);
        } else {
            LogUtil.LogMe("HaloCQRCodeAuth: Only onw saved id. Display StepUp screen!");
            VariableKeeper.userID = AccountTypes.removeDummyUserIdDomain(user.getUserid());
            startLoginActivity(false, false, true, shapeSecurity);
        }
    }

    /**
     * Sends the current pushData to the HCAS state endpoint; success parses the payload and
     * failure shows the error screen.
     */
    private static void invokeHcasStateApi(ShapeSecurity shapeSecurity) {
        HaloCHttpProvider.hcasStateRequest(appContext, clientId, pushData, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.LogMe("HaloCQRCodeAuth: invokeHcasStateAPI Success: " + response);
                parseHcasStatePayload(response, shapeSecurity);
            }

            @Override
            public void onFailed(Object message) {
                // These defaults of 500 stand if reading the failure message throws before they
                // are replaced.
                String gwStatusCode = "500";
                String gwStatusMessage = HaloErrorUtil.getErrorText("500");
                String trID = "";
                try {
                    LogUtil.LogMe("HaloCQRCodeAuth: invokeHcasStateAPI failure - " + message.toString());
                    // A message with the "ERROR-->" marker maps to 600. Otherwise it is parsed as
                    // JSON, with error_description used as the code, error as the message and trid
                    // as the transaction id.
                    if (message.toString().contains("ERROR-->")) {
                        gwStatusCode = "600";
                        gwStatusMessage = HaloErrorUtil.getErrorText("600");
                    } else {
                        JSONObject resObj = new JSONObject(message.toString());
                        gwStatusCode = resObj.optString("error_description");
                        gwStatusMessage = resObj.optString("error");
                        try {
                            trID = resObj.optString("trid");
                        } catch (Exception de) {
                        }
                    }
                } catch (Exception e) {
                    // When the message is not valid JSON, the code and message keep whatever was
                    // set before the throw, normally the 500 defaults.
                    trID = "";
                }
                ErrorLogSender errorLogSender = new ErrorLogSender();
                errorLogSender.sendErrorLog(trID, "", "QR_HCASSTATE", "", gwStatusCode, gwStatusMessage, "SDK_FAILURE", "");
                // Every failure is both logged and shown on the error screen.
                showSignInError(gwStatusCode, gwStatusMessage);
            }
        });
    }

    /**
     * Public, and depends on pushListener having been set by start.
     */
    public static void notifyFailure(String code, String error) {
        pushListener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError(code, error));
    }

    private static void showSavedUserSelection(ShapeSecurity shapeSecurity) {
        // Same success and failure handling as startLoginActivity; the false flag is passed the
        // same way as in AuthFlow.
        LoginSavedSelectionActivity.startFromAppContext(new AuthCallback() {
            @Override
            public void onSuccess(Token myToken, Context authActivitye) {
                onLoginSuccess(myToken, authActivitye, shapeSecurity);
            }

            @Override
            public void onFailed(Object message, AuthenticationMethod loginFailureCode) {
                LogUtil.LogMe("HaloCQRCodeAuth: Sign in error!");
                pushListener.onResponse(HaloCPushStatus.FAILURE, pushType, HaloCPushAction.NONE, new SDKError("5003", "Sign in error!"));
            }
        }, false, shapeSecurity);
    }

    private static void trackSeamlessLogin() {
        // The account type comes from pushData's user id, which loadSavedUsers set before the
        // refresh.
        String acType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(pushData.getUserId()));
        SSAFMetricsProvider.getInstance().eventTrackingSeamless("/halocsdk/virtual/seamlesslogin", "Common Login Seamless Pg",
                LoginUtils.getSdkLanguage().toString(), "IPW", "User_SavedPassword", "formResponse",
                "Common_Login_Submit", "/halocsdk/virtual/login/signinrequest",
                "Sign In", "Body", true, "0", 1, 1,
                pushData.getUserId(), "", "Native", acType, 0, 0);
    }

    /**
     * Stores a token off the main thread: first the user id, then the token, then an SSO copy
     * tagged with the DEVICE auth type.
     */
    public static class SaveTokenTask extends AsyncTask<Void, Void, Void> {
        private Token token = null;

        public SaveTokenTask(Token aToken) {
            token = aToken;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            LoginUtils.storeUserId(token.getUserId());
            LoginUtils.saveToken(token, false);
            LoginUtils.saveSsoToken(token, SsoUserInfo.AuthType.DEVICE);
            return null;
        }
    }
}
