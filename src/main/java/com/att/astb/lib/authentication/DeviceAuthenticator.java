/*
 * Obtains a device id_token by sending either an EAP-AKA token or a SNAP token to the authorize
 * endpoint. The constructor writes the listener, allowed methods, client id, redirect uri and
 * security handler into static fields. Every later step reads those fields, including the static
 * invokeDeviceAuth, so the most recent construction wins. performDeviceAuth picks a path:
 * tryEapAuth takes a token from the cache or the OAuth context and can fall back to trySnapAuth,
 * while trySnapAuth either reports failure or waits for a push. Outcomes reach the listener's
 * onSuccess or onFailed, and trId, ctn, auth progress token and iam_on in VariableKeeper are
 * updated along the way.
 */
package com.att.astb.lib.authentication;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.EapAkaTokenCache;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.conf.EapAkaSIM;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.utils.HaloXUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * This class manages the device authentication flow using EAP or SNAP.  It is instantiated with a
 * callback interface, the allowed authentication methods, the client id, the redirect uri and the
 * security handler.
 *
 * EAP is tried first when it is among the allowed methods.
 */
public class DeviceAuthenticator
{
    /**
     * Static, so each construction replaces the listener that pending asynchronous callbacks will
     * call.
     */
    private static DeviceAuthListener callback;
    /**
     * EAP_AUTH selects the EAP path. SNAP permits the SNAP path, either directly or as a fallback
     * after EAP token loading fails.
     */
    private static Set<AuthenticationMethod> authMethods;
    /**
     * Sent in both request beans and passed to IdTokenVerifier when checking the returned
     * id_token.
     */
    private static String clientId = "";
    private static String redirectUri = "";
    private static ShapeSecurity security;

    /**
     * Writes the arguments into the shared static fields. Construct before calling
     * performDeviceAuth or invokeDeviceAuth, because both read these fields.
     */
    public DeviceAuthenticator(DeviceAuthListener callback, Set<AuthenticationMethod> authMethods,
                               String clientId, String redirectUri, ShapeSecurity security) {
        DeviceAuthenticator.callback = callback;
        DeviceAuthenticator.authMethods = authMethods;
        DeviceAuthenticator.clientId = clientId;
        DeviceAuthenticator.redirectUri = redirectUri;
        DeviceAuthenticator.security = security;
    }

    /**
     * Calls halox.authorize with either EAP or SNAP token to obtain device id_token.
     *
     * @param token     An EAP token or a SNAP token, depending on param authType.
     * @param authType  The type of device authentication to be performed, either EAP or SNAP.
     */
    public static void invokeDeviceAuth(String token, final DeviceAuthType authType, ShapeSecurity security) {
        // Asks for code, id_token and token with the openid, profile and email scopes; trySnapAuth
        // builds the same two arrays.
        ResponseType[] responseTypeArray = {ResponseType.ResponseType_CODE,
                ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN };
        ScopeItem[] scopeArray = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile,
                ScopeItem.ScopeItem_email};
        // state and nonce are fresh per call and final so the listener below can check the
        // response against exactly these values.
        final String state = LoginUtils.generateRandomString();
        final String nonce = LoginUtils.generateRandomString();

        // Request carries device and app metadata. The leading "fragment" argument differs from
        // trySnapAuth, which passes empty strings in that position.
        final DeviceAuthsvcRequestBean deviceAuthRequest = new DeviceAuthsvcRequestBean(
                "fragment", null, null,
                DeviceMetadataUtil.getModel(), DeviceMetadataUtil.getManufacturer(),
                DeviceMetadataUtil.getOsName(), DeviceMetadataUtil.getOsVersion(),
                DeviceMetadataUtil.getAppName(), DeviceMetadataUtil.getAppVersion(),
                DeviceMetadataUtil.getSdkVersion(), IntentConstants.mkUUId,
                DeviceMetadataUtil.getCarrierName(), DeviceMetadataUtil.getNetworkType(), LoginUtils.getLocaleCode(),
                responseTypeArray, clientId, redirectUri, scopeArray, state, nonce, "", "");

        // An EAP token goes into the bean's own field; any other type, here SNAP, travels as the
        // haloAuthNToken extra post parameter.
        if (authType == DeviceAuthType.EAP) {
            LogUtil.LogMe("Device auth: invoke device auth with EAP token");
            deviceAuthRequest.setEapToken(token);
        }
        else {
            LogUtil.LogMe("Device auth: invoke device auth with SNAP token");
            Map<String, String> extraHttpPostDataParameters = new HashMap<>();
            extraHttpPostDataParameters.put("haloAuthNToken", token);
            deviceAuthRequest.buildExtraHttpPostDataParameters(extraHttpPostDataParameters);
        }

        // A trId left by an earlier step is applied to the request; with none set, the request is
        // sent without it.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            LoginUtils.applyTrId(deviceAuthRequest);
        }
        // The authorize URL is resolved from the context at call time, after the token and trId
        // are in place.
        deviceAuthRequest.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginSdkInitializer.getContext()));

        // Without an OAuth context no request is sent, and the listener gets onFailed with null
        // error, JSON and description.
        if (LoginSdkInitializer.getOAuthContext() != null) {
            LoginSdkInitializer.getOAuthContext().EapAkaDeviceAuthentication(LoginSdkInitializer.getContext(), deviceAuthRequest, new AuthsvcRequestListener() {
                @Override
                public void onSuccess(AuthsvcResponse res) {
                    //Verify Id Token
                    final VerificationResult result = IdTokenVerifier.verifyIdToken(res.getId_token(), nonce, "", state, res.getState(), DeviceAuthenticator.clientId);
                    // A response counts as success only if its id_token passes verification
                    // against this call's nonce and state and the stored client id. Otherwise a
                    // failure built from the verification result is reported instead.
                    if(result.isValid()) {
                        LogUtil.LogMe("Device auth: onSuccess for deviceAuth");
                        // Decoded claims update VariableKeeper before the listener runs.
                        // auth_progress_token and trid fall back to empty strings when absent, so
                        // a stale trId is cleared.
                        JSONObject idTokenJSON = LoginUtils.decodeIdToken(res.getId_token());
                        VariableKeeper.ctnFromDeviceAuthResponse = LoginUtils.getCtn(idTokenJSON);
                        VariableKeeper.authProgressToken = idTokenJSON.optString("auth_progress_token","");
                        VariableKeeper.trId = idTokenJSON.optString("trid","");
                        callback.onSuccess(res, idTokenJSON, authType);
                    } else {
                        // The error is built locally from the verifier's code and description, so
                        // the listener handles it like a server error.
                        AuthsvcError error = new AuthsvcError(clientId, state, "", result.getErrorCode(), result.getErrorDescription(), null);
                        final JSONObject mJSON = LoginUtils.toJsonObject(result.toJson());
                        callback.onFailed(error, mJSON, result.getErrorDescription(), authType);
                    }
                }

                @Override
                public void onFailed(AuthsvcError error) {
                    // Defaults keep the listener call and error log working when the description
                    // is not JSON. In that case the parse throws, the catch swallows it, errJSON
                    // stays null and empty strings are used.
                    JSONObject errJSON = null ;
                    String errorCode = "";
                    String errorDescription = "";
                    String errorMSG = "";
                    try {
                        // The server's error_description is expected to hold a JSON object. Its
                        // ctn, auth_progress_token and trid update VariableKeeper as a success
                        // would.
                        errJSON = new JSONObject(error.getError_description());
                        VariableKeeper.ctnFromDeviceAuthResponse = LoginUtils.getCtn(errJSON);
                        VariableKeeper.authProgressToken = errJSON.optString("auth_progress_token","");
                        VariableKeeper.trId = errJSON.optString("trid","");
                        errorDescription = errJSON.optString("error_description");
                        errorMSG=errJSON.optString("error");
                        errorCode= LoginUtils.getErrorCode(errJSON);
                    }
                    catch (Exception e){ }
                    // Ensures the error log below always has a trId, generating one when the
                    // server supplied none.
                    if (TextUtils.isEmpty(VariableKeeper.trId)) {
                        VariableKeeper.trId = LoginUtils.generateTrId();
                    }
                    // iam_on is taken from the response headers only when headers exist; otherwise
                    // the previous value is kept and logged.
                    if(null!=error && null != error.getHttpResponseHeader()) {
                        VariableKeeper.iam_on = (String) error.getHttpResponseHeader().getOrDefault("iam_on","");
                    }
                    LogUtil.LogMe("Device auth: onFailed for deviceAuth - " + errorDescription);
                    // The listener is told before the error log is sent.
                    callback.onFailed(error, errJSON, errorDescription, authType);
                    // Example: a description of "205.72" (case-insensitive) gives
                    // NETWORK_AUTH_DISABLED for either type. Any other description gives
                    // EAP_AUTH_FAILURE for EAP and SNAP_AUTH_FAILURE for SNAP.
                    String failureType = errorDescription.equalsIgnoreCase("205.72")
                            ? "NETWORK_AUTH_DISABLED" : authType.equals(DeviceAuthType.EAP)
                            ? "EAP_AUTH_FAILURE" : "SNAP_AUTH_FAILURE";
                    new ErrorLogSender().sendErrorLog(VariableKeeper.trId,VariableKeeper.iam_on,failureType,errorCode
                            ,errorDescription,errorMSG, "SDK_FAILURE", "");
                }
            }, LoginUtils.getShapeHeaders(security));
        } else {
            LogUtil.LogMe("Device auth: oAuthContext is null");
            callback.onFailed(null, null, null, authType);
        }
    }

    /**
     * Performs device authentication using either EAP or SNAP.
     */
    public void performDeviceAuth()
    {
        boolean attAccount = false;
        // Type reported on failure: EAP whenever EAP_AUTH is allowed, otherwise SNAP, even when
        // the SIM check fails before any attempt.
        DeviceAuthType authType = authMethods.contains(AuthenticationMethod.EAP_AUTH)? DeviceAuthType.EAP : DeviceAuthType.SNAP;

        try {
            // Device auth is attempted only when LoginUtils.isAttSim returns true; otherwise
            // control falls through to a single onFailed.
            attAccount = LoginUtils.isAttSim();
            if (attAccount) {
                // EAP takes priority. SNAP is tried only when EAP_AUTH is absent and the SIM
                // reports ready. Both branches return, leaving the result to their asynchronous
                // callbacks.
                if (authMethods.contains(AuthenticationMethod.EAP_AUTH)) {
                    tryEapAuth();
                    return;
                }
                else if (authMethods.contains(AuthenticationMethod.SNAP) &&
                        HaloXUtils.isSIMReady(LoginSdkInitializer.getContext())) {
                    trySnapAuth();
                    return;
                }
                else {
                    LogUtil.LogMe("Device auth: no options available for performing device auth");
                }
            }
            else {
                LogUtil.LogMe("Device auth: AT&T SIM not detected - device auth will not be invoked");
            }
            // Reached when the SIM check fails or no allowed method applies, so the listener
            // always hears back.
            callback.onFailed(null, null, null, authType);
        }
        catch (Exception e) {
            // Any exception from the SIM check or from starting a flow is reported as a failure of
            // the type chosen above.
            LogUtil.LogMe("Device auth: " + e.getMessage());
            callback.onFailed(null, null, null, authType);
        }
    }

    /**
     * Performs EAP device authentication by first loading the EAP token, and then calling
     * halox.authorize with the EAP token.
     */
    void tryEapAuth()
    {
        LogUtil.LogMe("Device auth: attempt to retrieve EAP token");
        // A cached token skips loadEapAkaToken and goes straight to the authorize call.
        if (EapAkaTokenCache.getCachedAkaToken() != null) {
            LogUtil.LogMe("Device auth: EAP token available from cache. Invoke device auth with EAP token");
            invokeDeviceAuth(EapAkaTokenCache.getCachedAkaToken(), DeviceAuthType.EAP, security);
        }
        else if (LoginSdkInitializer.getOAuthContext() != null) {
            // Loads a fresh EAP-AKA token asynchronously using the production SIM setting and a
            // package list from remote config.
            LoginSdkInitializer.getOAuthContext().loadEapAkaToken(LoginSdkInitializer.getContext(), new EapAkaTokenListener() {
                @Override
                public void onFailed(EapAkaError error) {
                    LogUtil.LogMe("Device auth: failed to retrieve device auth token");
                    String errorDescription ="";
                    // error_msg may be JSON. Its error_description is converted by
                    // LoginUtils.toErrorCode and its trid replaces VariableKeeper's. A non-JSON
                    // message leaves the description empty.
                    if (null != error && !TextUtils.isEmpty(error.getError_msg())) {
                        try {
                            JSONObject j = new JSONObject(error.getError_msg());
                            errorDescription = LoginUtils.toErrorCode(j.getString("error_description"));
                            VariableKeeper.trId = j.optString("trid","");
                        } catch (Exception e) { }
                    }
                    if (TextUtils.isEmpty(VariableKeeper.trId)) {
                        VariableKeeper.trId = LoginUtils.generateTrId();
                    }
                    // The EAP failure is logged before any fallback, so it is recorded even if
                    // SNAP then proceeds.
                    new ErrorLogSender().sendErrorLog(VariableKeeper.trId,"","EAP_AUTH_FAILURE",""
                            ,errorDescription,"failed to retrieve device auth token"
                            , "SDK_FAILURE","");
                    // Fallback uses the same SNAP condition as performDeviceAuth. Without it, the
                    // listener gets an EAP failure.
                    if (authMethods.contains(AuthenticationMethod.SNAP) && HaloXUtils.isSIMReady(LoginSdkInitializer.getContext())) {
                        try {
                            trySnapAuth();
                        }
                        catch (Exception e) {
                            LogUtil.LogMe("Device auth: " + e.getMessage());
                            callback.onFailed(null, null, null, DeviceAuthType.SNAP);
                        }
                    }
                    else {
                        callback.onFailed(null , null, null, DeviceAuthType.EAP);
                    }
                }
                @Override
                public void onSuccess(EapAkaToken res) {
                    LogUtil.LogMe("Device auth: retrieved EAP token. Invoke device auth with EAP token");
                    try {
                        // Caches the token before using it, so later EAP attempts take the cached
                        // branch above.
                        EapAkaTokenCache.cacheAkaToken(res.getAka_token());
                        invokeDeviceAuth(res.getAka_token(), DeviceAuthType.EAP, security);
                    }
                    catch (Exception e) {
                        LogUtil.LogMe("Device auth: " + e.getMessage());
                        callback.onFailed(null, null, null, DeviceAuthType.EAP);
                    }
                }
            }, EapAkaSIM.SIM_PROD, null, null, RemoteConfigLoader.loadHSIMPackagesList(LoginSdkInitializer.getContext()), 0);
        } else {
            LogUtil.LogMe("Device auth: oAuthContext is null");
            callback.onFailed(null, null, null, DeviceAuthType.EAP);
        }
    }

    /**
     * Performs SNAP device authentication by requesting the SNAP token. Error code 205.51 means
     * the flow waits for a push notification; any other outcome is reported as a failure.
     */
    void trySnapAuth()
    {
        LogUtil.LogMe("Device auth: attempt to retrieve SNAP token");
        // Same response types and scopes as invokeDeviceAuth.
        ResponseType[] responseTypeArray = {ResponseType.ResponseType_CODE,
                ResponseType.ResponseType_ID_TOKEN, ResponseType.ResponseType_TOKEN };
        ScopeItem[] scopeArray = {ScopeItem.ScopeItem_openid, ScopeItem.ScopeItem_profile,
                ScopeItem.ScopeItem_email };

        // state and nonce are generated inline and not kept, since nothing on this path verifies a
        // returned id_token.
        final DeviceAuthsvcRequestBean deviceAuthRequest = new DeviceAuthsvcRequestBean("", "", null,
                DeviceMetadataUtil.getModel(), DeviceMetadataUtil.getManufacturer(),
                DeviceMetadataUtil.getOsName(), DeviceMetadataUtil.getOsVersion(),
                DeviceMetadataUtil.getAppName(), DeviceMetadataUtil.getAppVersion(),
                DeviceMetadataUtil.getSdkVersion(), IntentConstants.mkUUId,
                DeviceMetadataUtil.getCarrierName(), DeviceMetadataUtil.getNetworkType(), LoginUtils.getLocaleCode(),
                responseTypeArray, clientId, redirectUri, scopeArray, LoginUtils.generateRandomString(), LoginUtils.generateRandomString(), "", "");
        deviceAuthRequest.setRequestUrl(EndpointsManager.getRequestUrlForAuthorize(LoginSdkInitializer.getContext()));
        // The trId is applied as in invokeDeviceAuth, here after the URL is set.
        if (!TextUtils.isEmpty(VariableKeeper.trId)) {
            LoginUtils.applyTrId(deviceAuthRequest);
        }

        // Second request bean for the SNAP endpoint: identity scope, a count of 1, two fixed URI
        // strings and a random final value.
        SnapApiRequestBean requestBean = new SnapApiRequestBean("identity", 1, "https://com.att.cso.haloc.mkapp", "https://com.att.cso.haloc.mkapp", LoginUtils.generateRandomString());
        requestBean.setRequestUrl(EndpointsManager.getRequestUrlForSnap(LoginSdkInitializer.getContext()));
        if (LoginSdkInitializer.getOAuthContext() != null) {
            LoginSdkInitializer.getOAuthContext().getSnapToken(LoginSdkInitializer.getContext(), deviceAuthRequest, requestBean, new AuthsvcRequestListener() {
                @Override
                public void onSuccess(AuthsvcResponse res) {
                    // A success is handled as failure because this flow expects the 205.51 error.
                    // A plain success means no push follows. trId comes from the id_token's trid
                    // claim when one is present.
                    LogUtil.LogMe("Device auth: unexpected response for getSnapToken - 205.51 was not returned, so push will not be sent");
                    if (res != null && res.getId_token() != null) {
                        VariableKeeper.trId = LoginUtils.decodeIdToken(res.getId_token()).optString("trid","");
                    }
                    if (TextUtils.isEmpty(VariableKeeper.trId)) {
                        VariableKeeper.trId = LoginUtils.generateTrId();
                    }
                    callback.onFailed(null, null, null, DeviceAuthType.SNAP);
                }

                @Override
                public void onFailed(AuthsvcError error) {
                    // Example: any description containing "205.51", even inside longer text or
                    // JSON, sets the wait flag. The flow then makes no listener call and sends no
                    // error log.
                    boolean mWaitForPushNotification = false;
                    String mErrorDescription = "SNAP failed";
                    // A null error or empty description keeps the default "SNAP failed", which
                    // becomes the logged error message if JSON parsing fails below.
                    if(error != null && !TextUtils.isEmpty(error.getError_description())) {
                        mErrorDescription = error.getError_description();
                        if (mErrorDescription.contains("205.51")) {
                            mWaitForPushNotification = true;
                        }
                    }
                    if(mWaitForPushNotification) {
                        LogUtil.LogMe("Device auth: error code 205.51 returned from getSnapToken, so waiting for receipt of push notification");
                    }
                    else {
                        LogUtil.LogMe("Device auth: " + mErrorDescription);
                        // The listener is told first; the parsing and logging below only feed the
                        // error log.
                        callback.onFailed(null, null, null, DeviceAuthType.SNAP);
                        JSONObject errJSON = null ;
                        String errorDescription = "";
                        String errorMSG = mErrorDescription;
                        try {
                            // On parse failure, errorDescription stays empty and errorMSG keeps
                            // the plain description text.
                            errJSON=new JSONObject(error.getError_description());
                            errorDescription=errJSON.optString("error_description");
                            errorMSG=errJSON.optString("error");
                            VariableKeeper.trId = errJSON.optString("trid","");
                        }
                        catch (Exception e) { }
                        // Ensures a trId for the error log, as in invokeDeviceAuth.
                        if (TextUtils.isEmpty(VariableKeeper.trId)) {
                            VariableKeeper.trId = LoginUtils.generateTrId();
                        }
                        if(null!=error && null != error.getHttpResponseHeader()) {
                            VariableKeeper.iam_on = (String) error.getHttpResponseHeader().getOrDefault("iam_on","");
                        }
                        new ErrorLogSender().sendErrorLog(VariableKeeper.trId,VariableKeeper.iam_on, "SNAP_AUTH_FAILURE",""
                                ,errorDescription,errorMSG, "SDK_FAILURE","");
                    }
                }
            }, LoginUtils.getShapeHeaders(security));
        } else {
            LogUtil.LogMe("Device auth: oAuthContext is null");
            callback.onFailed(null, null, null, DeviceAuthType.SNAP);
        }
    }

    /**
     * Enumeration of device authentication types
     */
    public enum DeviceAuthType {
        /**
         * Each constant stores its own name as its label.
         */
        EAP("EAP"), SNAP("SNAP");
        private String label;
        DeviceAuthType(String label) {
            this.label = label;
        }
    }
}
