/*
 * Completes one user's migration after the authorization code has been exchanged at the token
 * endpoint. On success it re-verifies the ID token from the earlier authorize reply against the
 * new client ID. If that check passes, it fills the Token from the token response and stores the
 * new refresh token under the new client ID. If the check fails, or the request itself fails, it
 * removes the stored refresh token but still moves the user to the new client ID. Each callback
 * ends by counting down the latch held by the MigrationAuthListener that created it, which lets
 * migrateUser return.
 */
package com.att.astb.lib.services;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import org.json.JSONObject;

class MigrationTokenListener implements AccessTokenResponse {

    /**
     * The source of the per-user state: userInfo, clientId, migrationBean and latch.
     */
    final MigrationAuthListener authListener;
    /**
     * The authorize reply; onTokenSuccess verifies its ID token.
     */
    final AuthsvcResponse response;
    /**
     * Prefilled by MigrationAuthListener and completed in onTokenSuccess.
     */
    final Token token;

    MigrationTokenListener(MigrationAuthListener authListener, AuthsvcResponse response, Token token) {
        this.authListener = authListener;
        this.response = response;
        this.token = token;
    }

    @Override
    public void onTokenFailed(MyError error) {
        // Prefs are updated before the error is examined, so removing the refresh token does not
        // depend on the error parsing.
        LogUtil.LogMe(TokenMigrator.logPrefix + "/token call Failed - Migrate ClientID: user: " + authListener.userInfo.getUserid());

        //Remove RT & Update clientID, Report Error
        TokenMigrator.updateSharedPrefs(authListener.userInfo.getUserid(), authListener.clientId, null, true, authListener.migrationBean);

        // Empty defaults let the report go out even when the error is null, has no message, or its
        // message is not JSON.
        String errorDescription="";
        String errorText="";
        String trId = "";

        if(error!=null && error.getHttpResponseHeader()!=null)
            VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");

        // The message is read as JSON. "error" becomes errorDescription and "error_description" is
        // mapped through LoginUtils.toErrorCode into errorText. For example, a message with error
        // "e" and trid "t" gives errorDescription "e" and trId "t".
        if (error != null && !TextUtils.isEmpty(error.getErrorMsg())) {
            String errMsg = error.getErrorMsg();

            try {
                JSONObject jsonObject = new JSONObject(errMsg);
                errorDescription=jsonObject.optString("error");
                errorText=LoginUtils.toErrorCode(jsonObject.optString("error_description"));

                trId = jsonObject.optString("trid", "");
            }
            catch(Exception e) {}
        }

        // A trId is kept per error and regenerated when the server gave none.
        if (TextUtils.isEmpty(trId)) {
            trId = LoginUtils.generateTrId();
        }

        LogUtil.LogMe(TokenMigrator.logPrefix + "Report error to Error Log Manager.");
        new ErrorLogSender().sendErrorLog(trId,
                VariableKeeper.iam_on,
                "MIGRATION_FAILURE",
                authListener.userInfo.getUserid(),
                errorText,
                errorDescription,
                "SDK_FAILURE",
                "");

        // Released after the report, so migrateUser sees the failure recorded in migrationBean.
        authListener.latch.countDown();
    }

    /**
     * Verification passes only the client ID, with empty nonce and state, because those were
     * checked in MigrationAuthListener.
     */
    @Override
    public void onTokenSuccess(AuthsvcResponse tokenResponse) {
        boolean success = false;
        //Validate the IdToken using the client id
        VerificationResult jwtVerifier = IdTokenVerifier.verifyIdToken(response.getId_token(),
                                                                        "","","","",
                                                                        authListener.clientId);
        if (jwtVerifier.isValid()) {
            LogUtil.LogMe(TokenMigrator.logPrefix + "/token call Success!");

            // Every token field is replaced from the token response, and kms flips to true.
            token.setTokenValue(tokenResponse.getAccess_token());
            token.setRefresh_token(tokenResponse.getRefresh_token());
            token.setKms(true);
            token.setId_token(tokenResponse.getId_token());
            token.setState(tokenResponse.getState());
            token.setScope(tokenResponse.getScope());
            token.setToken_type(tokenResponse.getToken_type());
            token.setExpires_in(tokenResponse.getExpires_in());
            // The account type is derived from the domain of the user ID.
            token.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(authListener.userInfo.getUserid()));

            // Passing false stores the new refresh token, which needs this non-null token.
            // updateSharedPrefs then marks the bean as success.
            TokenMigrator.updateSharedPrefs(authListener.userInfo.getUserid(), authListener.clientId, token, false, authListener.migrationBean);
            success = true;
        }
        // An invalid ID token migrates the user without a refresh token instead of storing the new
        // one.
        if (!success) {
            TokenMigrator.updateSharedPrefs(authListener.userInfo.getUserid(), authListener.clientId, null, true, authListener.migrationBean);
        }
        // Runs on both outcomes, so the user's task in migrateUser can finish.
        authListener.latch.countDown();
    }
}
