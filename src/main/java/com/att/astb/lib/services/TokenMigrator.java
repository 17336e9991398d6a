/*
 * Moves every user saved under an old client ID to a new one, running one task per user on a
 * fixed-size thread pool and reporting a single outcome on the main thread. A task either only
 * rewrites the stored client ID, when the user has no temporary refresh token, or runs the
 * two-step token exchange through MigrationAuthListener and MigrationTokenListener. In the second
 * case it blocks on a latch until those callbacks finish or a timeout passes. updateSharedPrefs
 * records a success on the user's TokenMigrationBean, and reportFailure records a failure.
 * migrateTokens reduces the beans: any success gives success, otherwise any 2001 gives that error,
 * otherwise 902.
 */
package com.att.astb.lib.services;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.TokenMigrationBean;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.SecureStorageHelper;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TokenMigrator {

    /**
     * Shared with both listeners so that all migration logs carry the same prefix.
     */
    static String logPrefix = "TokenMigration - ";
    /**
     * Generated once per migrateTokens run and used in failure reports that carry no trId of their
     * own.
     */
    static String trackingId;

    /**
     * Recreated on each migrateTokens call and filled from the finished futures.
     */
    private static List<TokenMigrationBean> migrationBeans;

    /**
     * Runs on a pool thread and returns only after the latch is released or MIGRATION_TIMEOUT
     * seconds pass. The returned bean's status is set by whichever callback handled the user. It
     * stays null if updateSharedPrefs found no stored prefs for the user.
     */
    private static TokenMigrationBean migrateUser(userLogonInfo user, String oldClientID, String newClientID,
                                                  SeamlessMigrationResponse response, ShapeSecurity security){
        LogUtil.LogMe(logPrefix + "Start token migration for " + user.getUserid());
        // A count of one: a single release from any path lets the await below return.
        CountDownLatch latch = new CountDownLatch(1);

        String userId = user.getUserid();
        String accountType = AccountTypes.getAccountTypeByUserIdDomain(user.getUserid());

        TokenMigrationBean migrationBean = new TokenMigrationBean(oldClientID, newClientID, userId, accountType);

        try {
            // KMSI is false
            if (TextUtils.isEmpty(user.getTempRefreshTokenHolder())) {
                LogUtil.LogMe(logPrefix + "KMSI is false for user: " + user.getUserid() + ". Update user ClientID to new one.");
                // With no refresh token there is nothing to exchange. The client ID is rewritten
                // and the latch released at once, so the await returns immediately.
                updateSharedPrefs(user.getUserid(), newClientID, null, true, migrationBean);
                latch.countDown();
            }
            else { // KMSI is true
                //Perform Seamless Token Authenticator request
                ResponseType[] responseTypes = {ResponseType.ResponseType_CODE, ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN};
                // Passed to MigrationAuthListener as well, so the later token request uses the
                // same response types and scopes.
                ScopeItem[] scopeItems = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile, ScopeItem.ScopeItem_email, ScopeItem.ScopeItem_address};

                // A fresh nonce and state for each user; MigrationAuthListener checks the ID token
                // and reply against them.
                final String nonce = LoginUtils.generateRandomString();
                final String state = LoginUtils.generateRandomString();

                // The login hint is the user ID, and the device metadata below is sent with the
                // authorize request.
                String login_hint = user.getUserid();
                String redirect_uri = IntentConstants.redirectUri;
                String client_make = DeviceMetadataUtil.getManufacturer();
                String client_model = DeviceMetadataUtil.getModel();
                String client_type = DeviceMetadataUtil.getDeviceType();
                String client_identifier = DeviceMetadataUtil.getDeviceIdentifier();
                String client_operatingsystem = DeviceMetadataUtil.getOsName();
                String client_operatingsystemversion = DeviceMetadataUtil.getOsVersion();
                String client_sdkversion = DeviceMetadataUtil.getSdkVersion();
                String client_libraryid = IntentConstants.mkUUId;
                String client_libraryversion = DeviceMetadataUtil.getLibraryVersion();
                String keyid = DeviceMetadataUtil.getDeviceIdOrEmpty();
                String cc_language = LoginUtils.getLocaleCode();

                // Built for the new client ID with response mode "fragment". The remaining empty
                // and null arguments are left unset.
                AaidPwdAuthsvcRequestBean authsvcBean = new AaidPwdAuthsvcRequestBean(login_hint, "", responseTypes,
                        newClientID, redirect_uri, scopeItems, state, nonce, "fragment",
                        "", "", client_make, client_model, client_type,
                        client_identifier, client_operatingsystem, client_operatingsystemversion,
                        keyid, client_libraryid, client_libraryversion, client_sdkversion, cc_language,
                        "", "", null, null);

                // A trId is attached only when one is set globally, as in MigrationAuthListener.
                if (!TextUtils.isEmpty(VariableKeeper.trId)) {
                    LoginUtils.applyTrId(authsvcBean);
                }
                authsvcBean.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginSdkInitializer.getContext()));

                // Joins the old client ID and the stored refresh token with a colon; for example,
                // "A" and "R" give "A:R".
                String haloCRefreshToken = oldClientID + ":" + user.getTempRefreshTokenHolder();

                LogUtil.LogMe(logPrefix + "Invoke Token Authenticator: user: " + user.getUserid());

                // The call is asynchronous; the latch is released later by the listener chain.
                HaloCHttpProvider.tokenAuthenticatorRequest(LoginSdkInitializer.getContext(), haloCRefreshToken, authsvcBean,
                        new MigrationAuthListener(nonce, state, newClientID, user, responseTypes, scopeItems, migrationBean, latch, security), LoginUtils.getShapeHeaders(security));
            }

            // The wait is bounded. On timeout the user is still moved to the new client ID with
            // the refresh token removed.
            if (!latch.await(Constants.MIGRATION_TIMEOUT, TimeUnit.SECONDS)) {
                LogUtil.LogMe("SLA Timeout of " + Constants.MIGRATION_TIMEOUT + " is reached. Migrate the user and remove RT!");

                updateSharedPrefs(user.getUserid(), newClientID, null, true, migrationBean);
                latch.countDown();
            }
        } catch (Exception e) {
            // Any exception, including an interrupted await, falls back to migrating the client ID
            // without a refresh token.
            LogUtil.LogMe(logPrefix + "Any other migration error. Migrate clientID and remove RT if any - user: " + user.getUserid());

            updateSharedPrefs(user.getUserid(), newClientID, null, true, migrationBean);
            latch.countDown();
        }
        // Returned even on fallback paths, so every user contributes a bean to the final decision.
        return migrationBean;
    }

    /**
     * The entry point for a migration run. It blocks the calling thread while invokeAll waits for
     * all user tasks, then reports exactly one onSuccess or onFailure on the main looper.
     */
    public static void migrateTokens(String oldClientID, String newClientID,
                                     SeamlessMigrationResponse response, ShapeSecurity security){

        MigrationResponse migrationResponse = new MigrationResponse();

        // The pool size caps how many users migrate at once.
        ExecutorService es = Executors.newFixedThreadPool(Constants.maxMigrationThreadCount);
        // Posting through this handler delivers the result callbacks on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            LogUtil.LogMe(logPrefix + "oldClientID: " + oldClientID + ", newClientID: " + newClientID);
            // trackingId must be set before any task starts, because failure reports in the tasks
            // read it.
            migrationBeans = new ArrayList<>();
            trackingId = LoginUtils.generateTrId();

            // Only users saved under the old client ID are migrated.
            List<userLogonInfo> allUsers = LoginUtils.getSavedUsers(oldClientID);

            // A null or empty user list counts as success, since there is nothing to do.
            if (allUsers != null && allUsers.size() > 0) {
                LogUtil.LogMe(logPrefix + "Total users to migrate: " + allUsers.size());

                List<Callable<TokenMigrationBean>> tasks = new ArrayList<>();

                for (userLogonInfo user : allUsers) {
                    // Each lambda captures its own user, so every task migrates a different saved
                    // user.
                    Callable<TokenMigrationBean> migrationCall = () -> migrateUser(user, oldClientID, newClientID, response, security);

                    tasks.add(migrationCall);
                }

                if (tasks.size() > 0) {
                    LogUtil.LogMe(logPrefix + "Execute Migration for all Users in parallel");

                    //Execute Token Migration For all Users in parallel
                    List<Future<TokenMigrationBean>> futures = es.invokeAll(tasks);

                    // invokeAll has already waited for every task. Shutdown frees the threads, and
                    // shutdownNow is a bounded fallback.
                    LogUtil.LogMe(logPrefix + "Shutdown ExecutorService to release resources from memory.");
                    es.shutdown();

                    if(!es.awaitTermination(Constants.MIGRATION_TIMEOUT, TimeUnit.SECONDS))
                        es.shutdownNow();

                    // The futures are complete, so get returns at once. A task that threw makes
                    // get throw, which lands in the outer catch and reports success.
                    for (Future<TokenMigrationBean> future : futures) {
                        TokenMigrationBean migrationBean = future.get();
                        if (migrationBean != null ) {
                            migrationBeans.add(migrationBean);
                        }
                    }

                    //find Success status atleast once is present
                    if (migrationBeans.stream().anyMatch(bean -> bean.getStatus()!=null
                            ? bean.getStatus().equalsIgnoreCase("success") : false)) {
                        //Handle Partial Success Scenario
                        for (TokenMigrationBean bean : migrationBeans) {
                            // Partial success: when at least one user succeeded, users that failed
                            // with 902 are migrated now with the refresh token removed. For
                            // example, statuses success, 902 and 902 lead to both 902 users being
                            // rewritten and an overall success.
                            if (bean.getErrorCode() != null && bean.getErrorCode().equals("902")) {
                                LogUtil.LogMe(logPrefix + "Partial success scenario - Remove RT and update clientID for failure 902 userId: " + bean.getUserId());
                                updateSharedPrefs(bean.getUserId(), bean.getNewClientId(), null, true, bean);
                            }
                        }
                        LogUtil.LogMe(logPrefix +  "Migration task is complete. Return success!");
                        // The result is success even when some users ended with other failures
                        // such as 2001.
                        migrationResponse.setStatus("success");
                        handler.post(() -> response.onSuccess(migrationResponse));
                    }
                    else if (migrationBeans.stream().anyMatch(bean -> bean.getErrorCode()!=null
                            ? bean.getErrorCode().equals("2001") : false)) {
                        //Return 2001 Error
                        LogUtil.LogMe(logPrefix + "Return 2001 Error");
                        // Reached only when no bean succeeded and at least one hit a storage
                        // exception in updateSharedPrefs.
                        handler.post(() -> response.onFailure(new SDKError("2001", "System failure while encryption or decryption of data", "ENCRYPTION_DECRYPTION_FAIL")));
                    }
                    else {
                        //Return 902 Error
                        LogUtil.LogMe(logPrefix + "Return 902 Error");
                        // Any other mix ends here, including beans with a null status or only 902
                        // failures; for example, two 902 users give a 902 error.
                        handler.post(() -> response.onFailure(new SDKError("902", HaloErrorUtil.getLocalizedErrorMessage("902"), HaloErrorUtil.getErrorText("902"))));
                    }
                }
            }
            else {
                LogUtil.LogMe(logPrefix + "No users to migrate. Return success!");
                migrationResponse.setStatus("success");
                handler.post(() -> response.onSuccess(migrationResponse));
            }
        } catch (Exception e) {
            // Any unexpected exception during the run is still reported to the caller as success.
            migrationResponse.setStatus("success");
            handler.post(() -> response.onSuccess(migrationResponse));
        }
    }

    /**
     * Marks the bean as failed with the given code and text; a null bean is only reported, not
     * marked. The report uses the run-wide trackingId, not a per-error trId.
     */
    private static void reportFailure(String errorCode, String errorText, String userId, TokenMigrationBean migrationBean) {
        if (migrationBean != null) {
            migrationBean.setStatus("failure");
            migrationBean.setErrorCode(errorCode);
            migrationBean.setErrorDesc(errorText);
        }

        LogUtil.LogMe(TokenMigrator.logPrefix + "Report error to Error Log Manager.");
        new ErrorLogSender().sendErrorLog(TokenMigrator.trackingId,
                VariableKeeper.iam_on,
                "MIGRATION_FAILURE",
                userId,
                errorCode,
                errorText,
                "SDK_FAILURE",
                "");
    }

    /**
     * Maps an error description to a code. Text containing "ERROR-->" is treated as a network
     * error, 600. Otherwise the JSON "error_description" is used, and non-JSON text or a missing
     * key gives 500. For example, a description of 902 takes the failure branch.
     */
    static void handleMigrationError(String response, userLogonInfo user, String newClientID, TokenMigrationBean migrationBean) {
        String errorCode = "";
        String trId = "";

        if (response.contains("ERROR-->")) {
            //Add Error Code 600 to the Error object
            LogUtil.LogMe(logPrefix + "Network error - 600 -> Migrate ClientID: user: " + user.getUserid());
            errorCode = "600";
        }
        else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // get throws when the key is absent, which sends the flow to the catch and code
                // 500.
                errorCode = jsonObject.get("error_description").toString();

                trId = jsonObject.optString("trid", "");
            }
            catch (Exception e) {
                LogUtil.LogMe(logPrefix + "Not a valid JSON response. Server error - 500 -> Migrate ClientID: user: " + user.getUserid());
                errorCode = "500";
            }
        }

        // trId is local to this user's error. A missing value is regenerated so the
        // error log always carries one.
        if (TextUtils.isEmpty(trId)) {
            trId = LoginUtils.generateTrId();
        }

        // An empty code or 902 only marks the bean as failed; the client ID and refresh token stay
        // unchanged. migrateTokens may still migrate such a user later under partial success.
        if (TextUtils.isEmpty(errorCode) || errorCode.equals("902")) {
            LogUtil.LogMe(logPrefix + "Invalid request - 902 -> user: " + user.getUserid());
            reportFailure("902", HaloErrorUtil.getErrorText("902"), user.getUserid(), migrationBean);
        }
        else {
            // Any other code, such as 600 or 500, moves the user to the new client ID without the
            // refresh token and marks the bean as success before reporting the error.
            LogUtil.LogMe(logPrefix + "errorCode - " + errorCode + " for user: " + user.getUserid() + ". Update clientID to new one and remove RT from SP.");

            //Remove RT & update clientID, Report Error
            updateSharedPrefs(user.getUserid(), newClientID, null, true, migrationBean);

            LogUtil.LogMe(logPrefix + "Report error to Error Log Manager.");
            new ErrorLogSender().sendErrorLog(trId,
                    VariableKeeper.iam_on,
                    "MIGRATION_FAILURE",
                    user.getUserid(),
                    errorCode,
                    HaloErrorUtil.getErrorText(errorCode),
                    "SDK_FAILURE",
                    "");
        }
    }

    /**
     * Acts only when the user's prefs exist and hold a non-empty userid; otherwise nothing is
     * written and the bean's status is left as it was. removeMigrationValue true deletes the
     * refresh token; false stores tokenResponse's refresh token.
     */
    static void updateSharedPrefs(String userId, String newClientID, Token tokenResponse, boolean removeMigrationValue, TokenMigrationBean migrationBean) {
        try {
            SecureStorageHelper secureStorageHelper = new SecureStorageHelper(LoginSdkInitializer.getContext());
            SharedPreferences preferences = LoginUtils.getUserPreferences(userId);
            if (preferences != null && !TextUtils.isEmpty(preferences.getString("userid", null))) {
                SharedPreferences.Editor editor = preferences.edit();

                // EncryptedSharedPreferences encrypts values itself, so plain strings are written.
                // Other prefs get values encrypted through SecureStorageHelper.
                if (preferences instanceof EncryptedSharedPreferences) {
                    editor.putString("appID", newClientID);

                    if (removeMigrationValue) {
                        editor.remove("haloCRefreshToken");
                        LogUtil.LogMe(logPrefix + "Updated SharedPrefs: Remove RT for user if exists: " + userId);
                    } else {
                        // tokenResponse must be non-null here. Any exception in this block,
                        // including a failed encryption, ends in the catch as a 2001 failure.
                        editor.putString("haloCRefreshToken", tokenResponse.getRefresh_token());
                        LogUtil.LogMe(logPrefix + "Updated SharedPrefs with new RT value for user: " + userId);
                    }
                } else {
                    editor.putString("appID", secureStorageHelper.encryptValue(newClientID));

                    if (removeMigrationValue) {
                        editor.remove("haloCRefreshToken");
                        LogUtil.LogMe(logPrefix + "Updated SharedPrefs: Removed RT for user: " + userId);
                    } else {
                        editor.putString("haloCRefreshToken", secureStorageHelper.encryptValue(tokenResponse.getRefresh_token()));
                        LogUtil.LogMe(logPrefix + "Updated SharedPrefs with new RT value for user: " + userId);
                    }
                }
                // apply queues the write asynchronously, so the method returns before it reaches
                // disk.
                editor.apply();

                LogUtil.LogMe(logPrefix + "Updated SharedPrefs with new clientID value: " + newClientID + " for user: " + userId);

                // Success is marked only after every edit has been queued.
                if (migrationBean != null)
                    migrationBean.setStatus("success");
            }
        } catch (Exception e) {
            LogUtil.LogMe(logPrefix + "SharedPrefs update exception: " + e.getMessage());

            // The bean's 2001 code drives the 2001 result in migrateTokens when no user succeeded.
            reportFailure("2001", "ENCRYPTION_DECRYPTION_FAIL", userId, migrationBean);
        }
    }
}
