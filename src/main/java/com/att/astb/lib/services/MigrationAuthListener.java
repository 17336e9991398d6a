/*
 * Receives the token-authenticator reply for one user during client-ID migration and decides how
 * that user's stored data ends up. On success it verifies the ID token against the nonce, the
 * state and the new client ID. If the reply carries an authorization code, it exchanges the code
 * at the token endpoint and hands completion to MigrationTokenListener. Otherwise it removes the
 * stored refresh token and moves the user to the new client ID. Each path that returns without
 * starting that exchange counts down the latch that migrateUser blocks on. Failures with a
 * description go to TokenMigrator.handleMigrationError; failures without one are logged as a 500
 * error.
 */
package com.att.astb.lib.services;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.TokenMigrationBean;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;

import java.util.concurrent.CountDownLatch;

/**
 * One instance is created per migrating user, and MigrationTokenListener reads its fields to
 * finish that same user.
 */
class MigrationAuthListener implements AuthsvcRequestListener {

    /**
     * The nonce and state sent in the authorize request; onSuccess checks the ID token and the
     * reply's state against them.
     */
    final String nonce;
    final String state;
    /**
     * The new client ID. It is stored for the user, and the ID token must have been issued for it.
     */
    final String clientId;
    final userLogonInfo userInfo;
    final TokenMigrationBean migrationBean;
    /**
     * A count-one latch owned by migrateUser. It is released here, or by MigrationTokenListener
     * once the code exchange is under way.
     */
    final CountDownLatch latch;
    /**
     * Used to build the shape headers for the follow-up token request.
     */
    final ShapeSecurity security;

    /**
     * The response types and scopes from the authorize request, reused for the token request's
     * client bean.
     */
    final ResponseType[] responseTypes;
    final ScopeItem[] scopeItems;

    MigrationAuthListener(String nonce, String state, String clientId, userLogonInfo userInfo, ResponseType[] responseTypes, ScopeItem[] scopeItems, TokenMigrationBean migrationBean, CountDownLatch latch, ShapeSecurity security) {
        this.nonce = nonce;
        this.state = state;
        this.clientId = clientId;
        this.userInfo = userInfo;
        this.responseTypes = responseTypes;
        this.scopeItems = scopeItems;
        this.migrationBean = migrationBean;
        this.latch = latch;
        this.security = security;
    }

    @Override
    public void onFailed(AuthsvcError authsvcError) {
        LogUtil.LogMe(TokenMigrator.logPrefix + "Token Authenticator Failed: user: " + userInfo.getUserid());

        // Copies the iam_on response header into the static VariableKeeper.iam_on, or an empty
        // string when the header is absent, so later error reports can carry it.
        if(authsvcError!=null && authsvcError.getHttpResponseHeader()!=null)
            VariableKeeper.iam_on = authsvcError.getHttpResponseHeader().getOrDefault("iam_on", "");

        // A non-empty description is parsed by handleMigrationError. That method decides between a
        // 902 failure, which leaves prefs untouched, and migrating the user without the refresh
        // token.
        if (authsvcError != null && !TextUtils.isEmpty(authsvcError.getError_description())) {
            //Parse the Error and take actions
            TokenMigrator.handleMigrationError(authsvcError.getError_description(), userInfo, clientId, migrationBean);
        }
        else {
            //Add Error Code 500 to the Error object
            LogUtil.LogMe(TokenMigrator.logPrefix + "Server error - 500 -> Migrate ClientID: user: " + userInfo.getUserid());
            // With no description, including a null error, the user is still moved to the new
            // client ID with the refresh token removed, and the case is reported as 500.
            TokenMigrator.updateSharedPrefs(userInfo.getUserid(), clientId, null, true, migrationBean);

            LogUtil.LogMe(TokenMigrator.logPrefix + "Report error to Error Log Manager.");
            new ErrorLogSender().sendErrorLog(TokenMigrator.trackingId,
                    VariableKeeper.iam_on,
                    "MIGRATION_FAILURE",
                    userInfo.getUserid(),
                    "500",
                    HaloErrorUtil.getErrorText("500"),
                    "SDK_FAILURE",
                    "");
        }
        // Runs after either branch, so migrateUser stops waiting as soon as the failure has been
        // recorded.
        latch.countDown();
    }

    /**
     * The verifier gets the request nonce, an empty third argument, the request state, the reply
     * state and the new client ID. If any check fails, the else branch removes the refresh token
     * and reports the verifier's description as the error code.
     */
    @Override
    public void onSuccess(AuthsvcResponse authResponse) {
        //Validate the IdToken using the client id & nonce
        VerificationResult jwtVerifier = IdTokenVerifier.verifyIdToken(authResponse.getId_token(),
                                                                        nonce,"",
                                                                        state, authResponse.getState(),
                                                                        clientId);
        if (jwtVerifier.isValid()) {
            //authz Code
            final String authzCode = authResponse.getCode();
            LogUtil.LogMe(TokenMigrator.logPrefix + "Token Authenticator authz code received");

            // Seeds the token from the authorize reply with kms false. If the code exchange
            // succeeds, MigrationTokenListener overwrites these fields and sets kms true.
            Token token = new Token(authResponse.getAccess_token(), userInfo.getUserid());
            token.setId_token(authResponse.getId_token());
            token.setExpires_in(authResponse.getExpires_in());
            token.setKms(false);
            token.setClientID(clientId);

            // A code means a second round trip is needed to get a refresh token. Without a code,
            // the user is migrated with no refresh token.
            if (!TextUtils.isEmpty(authzCode)) {
                LogUtil.LogMe(TokenMigrator.logPrefix + "Retrieve RT using code value!");

                //Invoke /token call
                String state = LoginUtils.generateRandomString();
                // Built with a freshly generated state that shadows the field, so the token
                // request does not reuse the authorize state.
                ClientAppInforBean clientBean = new ClientAppInforBean(clientId, "",
                        IntentConstants.redirectUri, state,
                        "", "", responseTypes,
                        scopeItems, "");

                // A trId is attached only when one is set globally.
                if (!TextUtils.isEmpty(VariableKeeper.trId)) {
                    LoginUtils.applyTrId(clientBean);
                }
                // The request URL is resolved from the endpoint manager for the token endpoint,
                // not the authorize endpoint used before.
                clientBean.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));

                // Passing this listener lets MigrationTokenListener reach the user, client ID,
                // migration bean and latch. The prefilled token and the authorize reply go along
                // for its verification and update.
                HaloCHttpProvider.requestAccessToken(LoginSdkInitializer.getContext(), authzCode, clientBean,
                        new MigrationTokenListener(this, authResponse, token), LoginUtils.getShapeHeaders(security));
                // the latch is released by MigrationTokenListener
                return;
            } else {
                //Remove RT & Update clientID in SP
                TokenMigrator.updateSharedPrefs(userInfo.getUserid(), clientId, null, true, migrationBean);
            }
        } else {
            //Remove RT & Update clientID in SP, Report Error
            TokenMigrator.updateSharedPrefs(userInfo.getUserid(), clientId, null, true, migrationBean);

            LogUtil.LogMe(TokenMigrator.logPrefix + "Report jwtVerifier error to Error Log Manager.");
            // Uses the run-wide trackingId and an empty iam_on. The verifier's description serves
            // both as the error code and as the key for the error text.
            new ErrorLogSender().sendErrorLog(TokenMigrator.trackingId,
                    "",
                    "MIGRATION_FAILURE",
                    userInfo.getUserid(),
                    jwtVerifier.getErrorDescription(),
                    HaloErrorUtil.getErrorText(jwtVerifier.getErrorDescription()),
                    "SDK_FAILURE",
                    "");
        }

        // Reached only on the paths that did not start the token request.
        latch.countDown();
    }
}
