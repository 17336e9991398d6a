/*
 * Runs the push sign-in flow: device authentication first, then a token refresh for a saved user,
 * then the QR sign-in screen. start stores the context, push data, listener and flow type in
 * static fields that later steps read. The DeviceAuthenticator listener records the EAP/SNAP
 * outcome in the push data and then checks saved users in both cases. A saved refresh token
 * triggers a refresh; a verified result is saved in the background and flagged in the push data.
 * The flow then opens QRSignInActivity, with setSavedIdATSuccess telling it whether saved-user
 * tokens were obtained.
 */
package com.att.astb.lib.authentication;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ui.QRSignInActivity;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Manages the entire Push flow.
 */
public class PushAuthFlow
{
    /**
     * Static state of the current flow, shared by the callbacks; each start call replaces it.
     */
    private static Context mContext;
    private static PushDataBean mPushData = null;
    private static PushProcessListener mListener;
    /**
     * Client id and redirect change only when the push data supplies non-empty values. Otherwise
     * values from an earlier flow, or null, are kept.
     */
    private static String mClientID;
    private static String mRedirectUrl;
    private static HaloCPushType mPushFlowType = HaloCPushType.PUSH;
    /**
     * Last saved user with a refresh token, set by collectRefreshTokens.
     */
    private static userLogonInfo mResSavedUserInfo;

    public PushAuthFlow() { }

    public static void start(Context context, PushDataBean pushData, PushProcessListener listener,
                             HaloCPushType pushType, ShapeSecurity security) {
        mContext = context;
        mPushData = pushData;
        mListener = listener;
        mPushFlowType = pushType;
        // Reset so a saved user from a previous flow cannot be reused when no current user has a
        // refresh token.
        mResSavedUserInfo = null;
        VariableKeeper.pushSMSFlow = true;
        if (!TextUtils.isEmpty(mPushData.getClientId())) {
            mClientID = mPushData.getClientId();
        }
        if (!TextUtils.isEmpty(mPushData.getClientRedirectUri())) {
            mRedirectUrl = mPushData.getClientRedirectUri();
        }
        // The rest of the flow continues from DeviceAuthenticator's callbacks.
        performEapOrSnap(security);
    }

    /**
     * First call the reauthorize API to fetch new access token with already saved refresh token.
     */
    private static void loginWithSavedRefreshToken(final userLogonInfo mSavedUserInfo, final ShapeSecurity security) {
        LogUtil.LogMe("HaloCPushAuth: Recent Saved user with RT - " + mSavedUserInfo.getUserid());
        final AccessTokenByRTBean bean;
        // The refresh grant uses the saved user's own client id rather than the push client id,
        // and sends the push trID as an extra post parameter.
        bean = new AccessTokenByRTBean(mSavedUserInfo.getTempRefreshTokenHolder(), mSavedUserInfo.getClientID(), "", "", "", "", "");
        Map<String, String> extraHttpPostDataParameters = new HashMap<>();
        extraHttpPostDataParameters.put("trID", mPushData.getTrId());
        bean.buildExtraHttpPostDataParameters(extraHttpPostDataParameters);
        bean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
        LoginSdkInitializer.getOAuthContext().loadAccessTokenByRefreshToken(mContext, bean, new AccessTokenResponse() {
            @Override
            public void onTokenSuccess(AuthsvcResponse res) {
                if (null != res) {
                    //Verify Id Token
                    final VerificationResult verificationResult = IdTokenVerifier.verifyIdToken(res.getId_token(), "", "", "", res.getState(), mSavedUserInfo.getClientID());
                    if (verificationResult.isValid()) {
                        LogUtil.LogMe("HaloCPushAuth: Saved user AT received");
                        LogUtil.LogMe("HaloCPushAuth: Saved user Id_Token received");
                        // Push data is filled and the background save started before the activity
                        // opens, so the activity receives the new tokens.
                        mPushData.setSavedIdATSuccess(true);
                        mPushData.setAccessToken(res.getAccess_token());
                        mPushData.setIdToken(res.getId_token());
                        saveToken(res, mSavedUserInfo);
                        QRSignInActivity.startQRSignInActivity(mContext, mPushData, mListener, mPushFlowType, security);
                    } else {
                        showSavedIdScreen(security);
                    }
                }
            }

            @Override
            public void onTokenFailed(MyError myError) {
                LogUtil.LogMe("HaloCPushAuth: Saved user AT not received");
                showSavedIdScreen(security);
            }
        });
    }

    /**
     * Collects the saved refresh tokens that are used to perform the
     * re-authorization API
     */
    private static void collectRefreshTokens(ArrayList<userLogonInfo> mSavedUserInfo) {
        // Each entry is "clientId:refreshToken". Example: users A then B, both with tokens, give
        // two entries and leave B in mResSavedUserInfo, because the loop keeps the last match.
        JSONArray arr = new JSONArray();
        try {
            for (userLogonInfo user : mSavedUserInfo) {
                if (!TextUtils.isEmpty(user.getTempRefreshTokenHolder())) {
                    mResSavedUserInfo = user; //Keep recent saved user info
                    arr.put(user.getClientID() + ":" + user.getTempRefreshTokenHolder());
                }
            }
            // The list is set only when at least one user had a refresh token; otherwise the push
            // data's list is left unchanged.
            if (arr.length() > 0)
                mPushData.setRefreshTokenList(arr);
        } catch (Exception ignored) { }
    }

    /**
     * Persist the saved token to MKSDK.
     */
    private static void saveToken(final AuthsvcResponse res, userLogonInfo mSavedUserInfo) {
        // Marks the token as a USER sign-in by ID_PWD with kms set, and derives the account type
        // from the user id's domain.
        Token token=new Token(res.getAccess_token(), mSavedUserInfo.getUserid());
        token.setId_token(res.getId_token());
        token.setState(res.getState());
        token.setScope(res.getScope());
        token.setToken_type(res.getToken_type());
        token.setExpires_in(res.getExpires_in());
        token.setClientID(mSavedUserInfo.getClientID());
        token.setKms(true);
        token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(mSavedUserInfo.getUserid()));
        //Authentication type
        token.setAuthNType(AuthenticationType.USER);
        token.setAuthNMethod(AuthenticationMethod.ID_PWD);
        token.setRefresh_token(res.getRefresh_token());
        // Storage runs off the main thread; the caller opens the activity right away without
        // waiting.
        new SaveTokenTask(token).execute();
    }

    /**
     * Checks for saved user with saved refresh token.
     */
    private static void checkSavedUsers(ShapeSecurity security) {
        //Check for the Saved User
        ArrayList<userLogonInfo> mSavedUserInfo = LoginUtils.getSavedUsers(VariableKeeper.currentClientID);
        if (null != mSavedUserInfo && mSavedUserInfo.size() > 0) {
            LogUtil.LogMe("HaloCPushAuth: Saved users retrieved - " + mSavedUserInfo.size());
            collectRefreshTokens(mSavedUserInfo);
            // Still null here means no saved user had a refresh token.
            if (null != mResSavedUserInfo)
                loginWithSavedRefreshToken(mResSavedUserInfo, security);
            else {
                LogUtil.LogMe("HaloCPushAuth: Saved users retrieved with RT - 0");
                showSavedIdScreen(security);
            }
        } else {
            LogUtil.LogMe("HaloCPushAuth: Saved users retrieved - 0");
            showSavedIdScreen(security);
        }
    }

    /**
     * Saves the token of the saved user in the background.
     */
    private static class SaveTokenTask extends AsyncTask<Void, Void, Void> {
        private Token mToken;

        private SaveTokenTask(final Token token) {
            mToken = token;
        }
        @Override
        protected Void doInBackground(final Void... params) {
            // The user's old entry is removed first, then the token and an SSO record typed DEVICE
            // are saved.
            LoginUtils.removeUser(mToken.getUserId());
            LoginUtils.saveToken(mToken, false);
            LoginUtils.saveSsoToken(mToken, SsoUserInfo.AuthType.DEVICE);
            return null;
        }
    }

    /**
     * Final screen in case saved user not retrieved or empty list saved user handling
     */
    private static void showSavedIdScreen(final ShapeSecurity security) {
        // Flags for the activity that no saved-user tokens were obtained, overriding any earlier
        // flag.
        mPushData.setSavedIdATSuccess(false);
        QRSignInActivity.startQRSignInActivity(mContext, mPushData, mListener, mPushFlowType, security);
    }

    /**
     * This method enter on Perform EAP or SNAP
     */
    private static void performEapOrSnap(final ShapeSecurity security) {

        LogUtil.LogMe("HaloCPushAuth: Perform EAP or SNAP");
        DeviceAuthenticator deviceAuthenticator = new DeviceAuthenticator(new DeviceAuthListener() {
            @Override
            public void onSuccess(AuthsvcResponse res, JSONObject idTokenJSON, DeviceAuthenticator.DeviceAuthType authType) {
                // A null response ends the flow here, with no saved-user check and no screen.
                if (null != res) {
                    LogUtil.LogMe("HaloCPushAuth: " + authType + " Success - Id_Token received");
                    mPushData.setEAPSuccess(true);
                    mPushData.setEapIdToken(res.getId_token());
                    checkSavedUsers(security);
                }
            }

            @Override
            public void onFailed(AuthsvcError error, JSONObject errJSONObject, String requestError, DeviceAuthenticator.DeviceAuthType authType) {
                LogUtil.LogMe("HaloCPushAuth: EAP or SNAP Failure");
                // A failure clears the EAP fields but still checks saved users, so the flow
                // continues.
                mPushData.setEAPSuccess(false);
                mPushData.setEapIdToken("");
                checkSavedUsers(security);
            }
        }, LoginSdkInitializer.authenticationMethods, mClientID, mRedirectUrl, security);
        deviceAuthenticator.performDeviceAuth();
    }
}
