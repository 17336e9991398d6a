package com.att.astb.lib.login;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.security.crypto.EncryptedSharedPreferences;

import com.att.astb.lib.authentication.AuthFlow;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.comm.util.beans.AuthenticationRequest;
import com.att.astb.lib.comm.util.beans.DeviceUserInfo;
import com.att.astb.lib.comm.util.beans.MigrationResponse;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.AuthenticationResponse;
import com.att.astb.lib.comm.util.handler.ConfigButtonClickListener;
import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.comm.util.handler.SeamlessMigrationResponse;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCSDKInvokerID;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.biometric.BiometricHelper;
import com.att.astb.lib.services.TokenMigrator;
import com.att.astb.lib.services.UserServiceInfoHelper;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.ui.LoginSavedSelectionActivity;
import com.att.astb.lib.ui.LoginUI;
import com.att.astb.lib.util.ConsumerSdkConfig;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.SecureStorageHelper;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.XEnv;
import com.att.halox.common.utils.XEnvManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Core class of the Auth SDK that manages authentication context and user operations.
 *
 * <p>This singleton class provides the primary interface for:</p>
 * <ul>
 *   <li>SDK initialization and configuration</li>
 *   <li>User authentication and logout</li>
 *   <li>Session refresh</li>
 *   <li>Multi-user management</li>
 *   <li>Biometric authentication configuration</li>
 * </ul>
 *
 * <p>The singleton instance is created in a synchronized factory method.</p>
 */
public final class AuthnContext {
    private static final String TAG = "AuthnContext";
    /**
     * volatile so the instance written here and the null written by DestroySDK, which is not
     * synchronized, are seen across threads.
     */
    private static volatile AuthnContext authnContext;
    private ConfigButtonClickListener configButtonClickListener;

    private AuthnContext() {
        setupVars();
    }

    /**
     * Returns the singleton instance of AuthnContext.
     *
     * @param context the application context; must not be null and must be an Application instance
     * @return the singleton AuthnContext instance
     * @throws IllegalArgumentException if context is null or not an instance of Application
     */
    public static synchronized AuthnContext getAuthnContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("app context is null");
        }
        // Only an Application is accepted because the context is held by LoginSdkInitializer and
        // read by every later call, including the constructor.
        if (context instanceof Application) {
            // setContext runs on every call, even when the instance already exists.
            LoginSdkInitializer.setContext(context);
        } else {
            throw new IllegalArgumentException("context object must be application context");
        }
        // The context has to be stored before construction because the constructor reads display
        // metrics through it.
        if (authnContext == null) {
            authnContext = new AuthnContext();
        }
        return authnContext;
    }

    /**
     * Initializes the SDK with the provided configuration.
     *
     * <p>User IDs kept in the plain preferences are moved into the encrypted preferences.</p>
     *
     * @param config the SDK configuration object
     * @throws IllegalArgumentException if config is null
     */
    public void initialize(ConsumerSdkConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("invalid configuration");
        }
        // Client ID, environment and language are stored before initHaloCoreSDK, so the
        // environment it logs is the one from this config.
        setUpAppID(config.getCurrentClientId());
        setUpEnv(config.getCurrentEnv());
        setUpLanguage(config.getCurrentLanguage());
        initHaloCoreSDK(config);
        try {
            SharedPreferences sharedPreferences =
                    LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);

            if (sharedPreferences != null) {
                Set<String> attsdk_userIDSet = sharedPreferences.getStringSet("attsdk_userIDset", null);
                String current_userId = sharedPreferences.getString("thelastloginuserid", null);

                if (attsdk_userIDSet != null || !TextUtils.isEmpty(current_userId)) {
                    SecureStorageHelper secureStorageHelper = new SecureStorageHelper(LoginSdkInitializer.getContext());
                    // attsdk_userIDSet is null here when only the last-login ID was stored, and
                    // current_userId is null when only the set was.
                    Set<String> resulSet = secureStorageHelper.decryptValues(attsdk_userIDSet);
                    String last_login_user_Id = secureStorageHelper.decryptValue(current_userId);

                    EncryptedSharedPreferences initSharedPreferences = LoginUtils.getEncryptedPrefs("attsdk_default");
                    if (resulSet != null) {
                        // Each key is written in its own edit; a null set or an empty ID leaves
                        // that key in the encrypted preferences as it was.
                        initSharedPreferences.edit().putStringSet("attsdk_userIDset", resulSet).apply();
                    }
                    if (!TextUtils.isEmpty(last_login_user_Id)) {
                        initSharedPreferences.edit().putString("thelastloginuserid", last_login_user_Id).apply();
                    }
                    // Removal comes last, so the plain copies stay when a step above throws; the
                    // catch only logs.
                    sharedPreferences.edit().remove("attsdk_userIDset").remove("thelastloginuserid").apply();
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe(e.toString());
        }
    }

    private void initHaloCoreSDK(ConsumerSdkConfig config) {
        LogUtil.LogMe("Initialize HaloCoreSDK.." + VariableKeeper.environment);
        // Any earlier OAuth context is destroyed first, so calling initialize twice does not leave
        // two alive.
        if (LoginSdkInitializer.getOAuthContext() != null) {
            LoginSdkInitializer.getOAuthContext().destroyOAuthContext();
            LoginSdkInitializer.setOAuthContext(null);
        }
        // Flow state from an earlier session is cleared so the new context does not start with an
        // old progress token, transaction ID or push-flow flag.
        VariableKeeper.authProgressToken = "";
        VariableKeeper.trId = "";
        VariableKeeper.iam_on = "";
        VariableKeeper.qrPushFlow = false;
        VariableKeeper.pushSMSFlow = false;
        // The instance is built only for its constructor; no reference is kept here.
        new LoginSdkInitializer(config);
    }

    /**
     * Initializes the SDK on a background thread.
     *
     * <p>The listener is posted to the main thread once the initialization has finished.</p>
     *
     * @param config the SDK configuration object
     * @param listener the callback to be invoked on the main thread
     * @throws IllegalArgumentException if config or listener is null
     */
    public void initialize(ConsumerSdkConfig config, InitializationListener listener) {
        if (config == null || listener == null) {
            throw new IllegalArgumentException("invalid configuration");
        }
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // This try only covers handing the task to the executor; an exception thrown inside the
        // task, such as from a null language, is not caught here.
        try {
            backgroundExecutor.execute(() -> {
                    try {
                        setUpAppID(config.getCurrentClientId());
                        setUpEnv(config.getCurrentEnv());
                        setUpLanguage(config.getCurrentLanguage());
                        initHaloCoreSDK(config);
                        SharedPreferences sharedPreferences =
                                LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
                        if (sharedPreferences != null) {
                            Set<String> attsdk_userIDSet = sharedPreferences.getStringSet("attsdk_userIDset", null);
                            String current_userId = sharedPreferences.getString("thelastloginuserid", null);
                            if (attsdk_userIDSet != null || !TextUtils.isEmpty(current_userId)) {
                                SecureStorageHelper secureStorageHelper = new SecureStorageHelper(LoginSdkInitializer.getContext());
                                Set<String> resulSet = secureStorageHelper.decryptValues(attsdk_userIDSet);
                                String last_login_user_Id = secureStorageHelper.decryptValue(current_userId);
                                EncryptedSharedPreferences initSharedPreferences = LoginUtils.getEncryptedPrefs("attsdk_default");
                                if (resulSet != null) {
                                    initSharedPreferences.edit().putStringSet("attsdk_userIDset", resulSet).apply();
                                }
                                if (!TextUtils.isEmpty(last_login_user_Id)) {
                                    initSharedPreferences.edit().putString("thelastloginuserid", last_login_user_Id).apply();
                                }
                                sharedPreferences.edit().remove("attsdk_userIDset").remove("thelastloginuserid").apply();
                            }
                        }
                    } finally {
                        // The listener is posted once the setup above has ended, even if it threw.
                        mainThreadHandler.post(listener::onComplete);
                    }
                }
            );
            backgroundExecutor.shutdown();
        } catch (Exception e) {
            LogUtil.LogMe(e.getMessage());
        }
    }

    private String getJson(String strEncoded) {
        // URL_SAFE decoding reads '-' and '_' in place of '+' and '/', as JWT parts use; for
        // example "eyJzdWIiOiJhYmMifQ" decodes to {"sub":"abc"}.
        byte[] decodedBytes = Base64.decode(strEncoded, Base64.URL_SAFE);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Extracts the user ID from an ID token JWT.
     *
     * @param id_token the JWT ID token from which to extract the user ID
     * @return the user ID (sub claim) from the token, or empty string if extraction fails
     */
    public String getUserId(String id_token) {
        String ret = "";
        try {
            // Takes the payload, the second of the dot-separated JWT parts; a token with fewer
            // than two parts, or a null token, throws and ends in the empty result.
            String json = getJson(id_token.split("\\.")[1]);
            JSONObject jo = new JSONObject(json);
            // A payload with no sub claim also yields "".
            ret = jo.optString("sub", "");
        } catch (Exception e) {
            LogUtil.LogMe("AuthnContext: XID_PassWordAuthentication : id_token decode exception - " + e.toString());
        }
        return ret;
    }

    /**
     * Saves the environment and sets the environment name used by the SDK.
     *
     * @param xEnv the environment to use
     */
    public void setUpEnv(XEnv xEnv) {
        // The value is saved before it is mapped, null included.
        XEnvManager.SaveUpdateCurrentXEnv(LoginSdkInitializer.getContext(), xEnv);
        String environment = "prod";
        // A null XEnv, NONE and PROD all map to "prod"; for example XEnv.ST maps to "ST".
        if (xEnv == null || xEnv.equals(XEnv.NONE) || xEnv.equals(XEnv.PROD)) {
            environment = "prod";
        } else if (xEnv.equals(XEnv.ST)) {
            environment = "ST";
        } else if (xEnv.equals(XEnv.CT)) {
            environment = "CT";
        } else if (xEnv.equals(XEnv.IT)) {
            environment = "IT";
        } else if (xEnv.equals(XEnv.DEV)) {
            environment = "DEV";
        } else if (xEnv.equals(XEnv.PREPROD)) {
            environment = "PREPROD";
        } else {
            // Any other XEnv value was already saved through XEnvManager above but leaves
            // VariableKeeper.environment as it was.
            return;
        }
        VariableKeeper.environment = environment;
    }

    /**
     * Sets the client ID used by the SDK and saves it in the preferences.
     *
     * <p>Empty values are ignored.</p>
     *
     * @param clientID the client ID
     */
    public void setUpAppID(String clientID) {
        // Before getAuthnContext has stored a context, nothing is kept, not even in
        // VariableKeeper.
        if (LoginSdkInitializer.getContext() != null) {
            if (!TextUtils.isEmpty(clientID)) {
                VariableKeeper.currentClientID = clientID;
                LoginSdkInitializer.getContext().getSharedPreferences("ParameterConfig", Context.MODE_PRIVATE).edit().putString("current_clientID", clientID).apply();
            }
        }
    }

    /**
     * Sets the language for the SDK UI.
     *
     * @param language the language to use for SDK UI elements
     */
    public void setUpLanguage(SDKLIB_LANGUAGE language) {
        if (LoginSdkInitializer.getContext() != null) {
            SharedPreferences preferences = LoginSdkInitializer.getContext().getSharedPreferences("attsdk_default", Context.MODE_PRIVATE);
            // language must not be null; name() is called on it before anything is stored, and
            // initialize passes it through unchecked.
            LogUtil.LogMe("the language is :" + language.name());
            preferences.edit().putString("sdkliblanguage", language.name()).apply();
        }
    }

    /**
     * Destroys the OAuth context and clears the SDK configuration and instance.
     */
    public void DestroySDK() {
        if (LoginSdkInitializer.getOAuthContext() != null) {
            LoginSdkInitializer.getOAuthContext().destroyOAuthContext();
            LoginSdkInitializer.setOAuthContext(null);
        }
        LoginSdkInitializer.setConfig(null);
        // The next getAuthnContext builds a new instance and reads the display metrics again; the
        // config stays null until initialize runs again.
        authnContext = null;
    }

    private void setupVars() {
        // Without a context the screen values in VariableKeeper keep whatever they held before.
        if (LoginSdkInitializer.getContext() != null) {
            try {
                WindowManager windowManager = (WindowManager) LoginSdkInitializer.getContext().getSystemService(
                        Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                VariableKeeper.density = metrics.density;
                // Pixel count, e.g. 1080 x 2340 gives 2,527,200; the product is the same in either
                // orientation.
                VariableKeeper.screenResolution = metrics.widthPixels * metrics.heightPixels;
                // Width is always the shorter side, so a landscape 2340 x 1080 display is kept as
                // width 1080, height 2340.
                if (metrics.widthPixels > metrics.heightPixels) {
                    VariableKeeper.screenWidthPixel = metrics.heightPixels;
                    VariableKeeper.screenHeightPixel = metrics.widthPixels;
                } else {
                    VariableKeeper.screenWidthPixel = metrics.widthPixels;
                    VariableKeeper.screenHeightPixel = metrics.heightPixels;
                }
                VariableKeeper.screenWidthDip = LoginUtils.pxToDip(LoginSdkInitializer.getContext(), VariableKeeper.screenWidthPixel);
                VariableKeeper.screenHeightDip = LoginUtils.pxToDip(LoginSdkInitializer.getContext(), VariableKeeper.screenHeightPixel);
                LogUtil.LogMe("screenResolution:" + VariableKeeper.screenResolution + ",density:" + VariableKeeper.density + ",screenWidthPixel:" + VariableKeeper.screenWidthPixel + ",screenHeightPixel:" + VariableKeeper.screenHeightPixel + ",screenWidthDip:" + VariableKeeper.screenWidthDip + ",screenHeightDip:" + VariableKeeper.screenHeightDip + ",xdpi:" + metrics.xdpi
                        + ",ydpi:" + metrics.ydpi);
            } catch (Exception e) {
                // Ignore.
            }
        }
    }

    /**
     * Switches the night mode of the SDK UI.
     *
     * <p>When enabled, night mode is forced on; otherwise the UI follows the system setting.</p>
     *
     * @param enabled {@code true} to force night mode, {@code false} to follow the system
     */
    public void enableDarkModeSupport(boolean enabled) {
        // Posted so setDefaultNightMode runs on the main thread whatever thread calls this; false
        // follows the system rather than forcing day mode.
        new Handler(Looper.getMainLooper()).post(() -> AppCompatDelegate.setDefaultNightMode(enabled ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
    }

    /**
     * Sets the cancel URL. Empty values are ignored.
     *
     * @param cancelURL the cancel URL
     */
    public void setCancelURL(String cancelURL) {
        LogUtil.LogMe("setCancelURL value : " + cancelURL);
        if (!TextUtils.isEmpty(cancelURL)) {
            VariableKeeper.cancelURL = cancelURL;
        }
    }

    /**
     * Sets the origination point for authentication requests. Empty values are ignored.
     *
     * @param originationPoint the origination point identifier
     */
    public void setOriginationPoint(String originationPoint) {
        LogUtil.LogMe("setOriginationPoint value : " + originationPoint);
        if (!TextUtils.isEmpty(originationPoint)) {
            VariableKeeper.originationPoint = originationPoint;
        }
    }

    /**
     * Sets the return URL. Empty values are ignored.
     *
     * @param returnURL the return URL
     */
    public void setReturnURL(String returnURL) {
        LogUtil.LogMe("setReturnURL value : " + returnURL);
        if (!TextUtils.isEmpty(returnURL)) {
            VariableKeeper.returnURL = returnURL;
        }
    }

    /**
     * Enables or disables biometric authentication for the user.
     *
     * @param enable {@code true} to enable biometric authentication, {@code false} to disable
     */
    public void setBiometricEnable(boolean enable) {
        BiometricHelper.saveBiometricEnabled(enable, LoginSdkInitializer.getContext());
    }

    /**
     * Checks if biometric authentication is enabled.
     *
     * @return {@code true} if biometric authentication is enabled, {@code false} otherwise
     */
    public Boolean isBiometricEnabled() {
        return BiometricHelper.isBiometricEnabled(LoginSdkInitializer.getContext());
    }

    /**
     * Configures whether the SDK should fall back to device password for biometric authentication.
     *
     * @param shouldFallbackToDevicePassword {@code true} to allow device password fallback,
     *                                        {@code false} to prevent fallback
     */
    public void shouldFallbackToDevicePassword(boolean shouldFallbackToDevicePassword) {
        BiometricHelper.savePasswordFallbackEnabled(shouldFallbackToDevicePassword, LoginSdkInitializer.getContext());
    }

    /**
     * Checks if device password fallback is enabled for biometric authentication.
     *
     * @return {@code true} if device password fallback is enabled, {@code false} otherwise
     */
    public Boolean isFallbackToDevicePasswordEnabled() {
        return BiometricHelper.isPasswordFallbackEnabled(LoginSdkInitializer.getContext());
    }

    /**
     * Authenticates a device using the EAP authentication method for third-party clients.
     *
     * @param deviceAuthAdditionalInfo additional information for device authentication
     * @param authenticationResponse the callback to invoke with the authentication result
     */
    public void thirdPartyDeviceAuthentication(AuthenticationRequest deviceAuthAdditionalInfo, AuthenticationResponse authenticationResponse) {
        thirdPartyDeviceAuthentication(deviceAuthAdditionalInfo, authenticationResponse, null);
    }

    /**
     * Authenticates a device using the EAP authentication method for third-party clients.
     *
     * @param deviceAuthAdditionalInfo additional information for device authentication
     * @param authenticationResponse the callback to invoke with the authentication result
     * @param shapeSecurity the ShapeSecurity instance for enhanced security
     */
    public void thirdPartyDeviceAuthentication(AuthenticationRequest deviceAuthAdditionalInfo, AuthenticationResponse authenticationResponse, ShapeSecurity shapeSecurity) {
        // Defaults are the current client ID and IntentConstants.redirectUri; the request
        // overrides each only when its field is non-empty.
        String clientId = VariableKeeper.currentClientID, redirectUrl = IntentConstants.redirectUri;
        if (deviceAuthAdditionalInfo != null) {
            if (!TextUtils.isEmpty(deviceAuthAdditionalInfo.clientID)) {
                clientId = deviceAuthAdditionalInfo.clientID;
            }
            if (!TextUtils.isEmpty(deviceAuthAdditionalInfo.redirectURI)) {
                redirectUrl = deviceAuthAdditionalInfo.redirectURI;
            }
        }
        if (LoginUtils.isDeviceAuthSupported()) {
            Set<AuthenticationMethod> authenticationMethods = new HashSet<>();
            authenticationMethods.add(AuthenticationMethod.EAP_AUTH);
            new DeviceAuthenticator(new DeviceAuthListener() {
                @Override
                public void onFailed(AuthsvcError error, JSONObject additionalInfo, String errorCode, DeviceAuthenticator.DeviceAuthType actualError) {
                    SDKError sdkError = new SDKError("3002", "Unable to perform device authentication", "DEVICE_AUTH_FAILED");
                    // A non-empty error code from the authenticator replaces the generic 3002
                    // error with its localized message and text.
                    if (!TextUtils.isEmpty(errorCode)) {
                        sdkError = new SDKError(errorCode, HaloErrorUtil.getLocalizedErrorMessage(errorCode), HaloErrorUtil.getErrorText(errorCode));
                    }
                    authenticationResponse.onFailure(sdkError);
                    // The error log is sent after the caller's failure callback.
                    new ErrorLogSender().sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "THIRD_PARTY_AUTH_FAILURE", "", sdkError.getError_code(), sdkError.getError_description(), "SDK_FAILURE", "");
                }

                @Override
                public void onSuccess(AuthsvcResponse tokenResponse, JSONObject additionalInfo, DeviceAuthenticator.DeviceAuthType authenticationMethod) {
                    String userId = LoginUtils.getUserId(additionalInfo);
                    String accessToken = tokenResponse.getAccess_token();
                    DeviceUserInfo deviceUserInfo = new DeviceUserInfo(userId, accessToken);
                    authenticationResponse.onSuccess(deviceUserInfo);
                }
            }, authenticationMethods, clientId, redirectUrl, shapeSecurity).performDeviceAuth();
        } else {
            // Without device-auth support the same 3002 error is returned, with no error log and
            // no authenticator call.
            authenticationResponse.onFailure(new SDKError("3002", "Unable to perform device authentication", "DEVICE_AUTH_FAILED"));
        }
    }

    /**
     * Sets whether the prepaid redirect option should be shown.
     *
     * @param goToPhoneRedirectFlag {@code true} to show the redirect, {@code false} to hide it
     */
    public void allowGoPhoneRedirect(boolean goToPhoneRedirectFlag) {
        VariableKeeper.showPrepaidRedirect = goToPhoneRedirectFlag;
    }

    /**
     * Initiates the authentication flow to acquire user tokens.
     *
     * @param sdkip the SDKTokenResponser instance that provides success and failure callbacks
     * @param needFreshLogin stored as the "user removed" flag for the login flow
     */
    public void acquireUserAuthnContext(SDKTokenResponser sdkip, boolean needFreshLogin) {
        acquireUserAuthnContext(sdkip, needFreshLogin, null);
    }

    /**
     * Initiates the authentication flow to acquire user tokens.
     *
     * @param sdkip the SDKTokenResponser instance that provides success and failure callbacks
     * @param needFreshLogin stored as the "user removed" flag for the login flow
     * @param shapeSecurity the ShapeSecurity instance for enhanced security
     */
    public void acquireUserAuthnContext(SDKTokenResponser sdkip, boolean needFreshLogin, ShapeSecurity shapeSecurity) {
        // Flow flags are reset on each call so a previous switch-user or forced-login run does not
        // carry over.
        VariableKeeper.sdkTokenResponser = sdkip;
        VariableKeeper.isSwitchUserAction = false;
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.isUserRemoved = needFreshLogin;
        // A fresh set, so fallback methods from an earlier flow are not reused.
        LoginSdkInitializer.fallbackAuthenticationMethods = new HashSet<>();
        if (LoginSdkInitializer.getContext() != null) {
            AuthFlow.startAuthentication(LoginSdkInitializer.getContext(), shapeSecurity);
        } else {
            LoginUtils.showError("1001", "Context object is null");
        }
    }

    /**
     * Retrieves the user info for the specified user ID.
     *
     * @param uid the encoded user ID
     */
    public userLogonInfo GetUserInfo(String uid) {
        return GetUserInfo(uid, null);
    }

    /**
     * Retrieves the user info for the specified user ID.
     *
     * @param uid the encoded user ID
     * @param shapeSecurity the shapeSecurity instance for enhanced security
     */
    public userLogonInfo GetUserInfo(String uid, ShapeSecurity shapeSecurity) {
        userLogonInfo userInfo = null;
        if (!TextUtils.isEmpty(uid) && LoginSdkInitializer.getContext() != null) {
            String uidstr = LoginUtils.decryptUserId(uid);
            if (!TextUtils.isEmpty(uidstr)) {
                userInfo = LoginUtils.getUserInfo(uidstr);
                // A user saved for another client is not returned.
                if (userInfo != null && userInfo.getClientID() != null && !userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    userInfo = null;
                }
                // 205.7 is logged both when no record exists and when the record belongs to
                // another client.
                if (userInfo == null) {
                    new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "205.7", HaloErrorUtil.getErrorText("205.7"), "SDK_FAILURE", "");
                }
            } else {
                new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "205.7", HaloErrorUtil.getErrorText("205.7"), "SDK_FAILURE", "");
            }
        }
        // ID token and refresh token fields are blanked before the object is returned; null passes
        // through.
        return removeSensitiveDataFromUserInfo(userInfo);
    }

    /**
     * Retrieves the user info for the specified user ID and delivers the result to the listener.
     *
     * @param uid the encoded user ID
     * @param fetchUserInfoListener the listener to be called with the user info result
     * @param shapeSecurity the shapeSecurity instance for enhanced security
     */
    public void GetUserInfo(String uid, FetchUserInfoListener fetchUserInfoListener, ShapeSecurity shapeSecurity) {
        if (!TextUtils.isEmpty(uid) && LoginSdkInitializer.getContext() != null) {
            String uidstr = LoginUtils.decryptUserId(uid);
            if (!TextUtils.isEmpty(uidstr)) {
                userLogonInfo userInfo = LoginUtils.getUserInfo(uidstr);
                // Unlike the synchronous GetUserInfo, a stored user with no client ID is rejected
                // here; only an exact client ID match goes on to the service lookup.
                if (userInfo != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    List<userLogonInfo> users = new ArrayList<>();
                    users.add(userInfo);
                    UserServiceInfoHelper.fetchServiceInfo(users, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                        @Override
                        public void onResponse(List<userLogonInfo> list, String s) {
                            if (list != null && list.size() > 0) {
                                fetchUserInfoListener.onSucess(removeSensitiveDataFromUserInfo(list.get(0)));
                            } else {
                                fetchUserInfoListener.onSucess(null);
                            }
                        }
                    });
                } else {
                    fetchUserInfoListener.onSucess(null);
                    new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "205.7", HaloErrorUtil.getErrorText("205.7"), "SDK_FAILURE", "");
                }
            } else {
                fetchUserInfoListener.onSucess(null);
                new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "205.7", HaloErrorUtil.getErrorText("205.7"), "SDK_FAILURE", "");
            }
        } else {
            // An empty uid or missing context gives null without an error log.
            fetchUserInfoListener.onSucess(null);
        }
    }

    /**
     * Retrieves all stored users when the current invoker is the multiple-ID client.
     *
     * @return the list of all logged in users details, or null
     */
    public List<userLogonInfo> acquireAllUsers() {
        List<userLogonInfo> ret = null;
        // Users are returned only for the multiple-ID invoker; any other invoker, or no config,
        // gives null.
        if (LoginSdkInitializer.getContext() != null && LoginSdkInitializer.getConfig() != null && LoginSdkInitializer.getConfig().getCurrentInvokerID() != null && LoginSdkInitializer.getConfig().getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
            ret = LoginUtils.getAllUserInfos();
        }
        return removeSensitiveDataFromUserInfoList(ret);
    }

    /**
     * Retrieves all stored users on a background thread and delivers the result on the main thread.
     *
     * @param fetchListOfUsersListener the listener to be called with the list of all logged in users details
     */
    public void acquireAllUsers(FetchListOfUsersListener fetchListOfUsersListener) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            List<userLogonInfo> ret = null;
            if (LoginSdkInitializer.getContext() != null && LoginSdkInitializer.getConfig() != null && LoginSdkInitializer.getConfig().getCurrentInvokerID() != null && LoginSdkInitializer.getConfig().getCurrentInvokerID() == HaloCSDKInvokerID.MULTIPLE_ID_CLIENT) {
                ret = LoginUtils.getAllUserInfos();
            }

            // An empty list is reported as null, the same as an unsupported invoker.
            if (ret != null && ret.size() > 0) {
                UserServiceInfoHelper.fetchServiceInfo(ret, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                    @Override
                    public void onResponse(List<userLogonInfo> list, String s) {
                        // The list from fetchServiceInfo goes back on the main thread with token
                        // fields blanked.
                        handler.post(() -> fetchListOfUsersListener.onResponse(removeSensitiveDataFromUserInfoList(list)));
                    }
                });
            } else {
                handler.post(() -> fetchListOfUsersListener.onResponse(null));
            }
        });
        executor.shutdown();
    }

    private userLogonInfo removeSensitiveDataFromUserInfo(userLogonInfo userInfo) {
        if (userInfo != null) {
            // Fields are set to "" rather than null, so callers reading them get an empty string.
            userInfo.setId_token("");
            userInfo.setTempRefreshTokenHolder("");
            if (userInfo.getToken() != null) {
                userInfo.getToken().setId_token("");
                userInfo.getToken().setRefresh_token("");
            }
        }
        return userInfo;
    }

    private List<userLogonInfo> removeSensitiveDataFromUserInfoList(List<userLogonInfo> users) {
        if (users != null && users.size() > 0) {
            for (userLogonInfo userInfo : users) {
                userInfo.setId_token("");
                userInfo.setTempRefreshTokenHolder("");
                if (userInfo.getToken() != null) {
                    userInfo.getToken().setId_token("");
                    userInfo.getToken().setRefresh_token("");
                }
            }
        }
        return users;
    }

    private void addNewUserID(String newUserID) {
        if (LoginSdkInitializer.getContext() != null) {
            Set<String> attsdk_userIDSet = LoginUtils.getSavedUserIds();
            // A duplicate ID leaves the stored set unchanged and only logs.
            if (!attsdk_userIDSet.contains(newUserID)) {
                attsdk_userIDSet.add(newUserID);
                EncryptedSharedPreferences prefs = LoginUtils.getEncryptedPrefs("attsdk_default");
                // Without encrypted preferences the new ID is not stored and nothing is logged.
                if (prefs == null) return;
                prefs.edit().putStringSet("attsdk_userIDset", attsdk_userIDSet).apply();
                LogUtil.LogMe("add new user :" + newUserID + " into user id set successfully....");
            } else {
                LogUtil.LogMe(" user :" + newUserID + " is already there int the sharedpreferences file....");
            }
        }
    }

    /**
     * Updates the saved user IDs with the provided user ID. Available for the multiple-ID client only.
     *
     * @param userID    Old User ID
     * @param newUserID Very latest userID that needs to be updated
     * @param sub_uid   sub user ID, not used
     */
    public void userIDUpdateHandler(String userID, String newUserID, String sub_uid) {
        if (VariableKeeper.currentInvoker != null) {
            if (HaloCSDKInvokerID.MULTIPLE_ID_CLIENT.equals(VariableKeeper.currentInvoker)) {
                // userID and newUserID must not be null, since trim() is called on both. Only the
                // old ID is checked, and it stays in the set; newUserID is added beside it.
                if (LoginUtils.isValidUserId(userID.trim())) {
                    addNewUserID(newUserID.trim());
                }
            } else {
                Log.d(AuthnContext.class.getCanonicalName(), "This API is only available for ExampleApp.");
            }
        } else {
            Log.d(AuthnContext.class.getCanonicalName(), "Invalid invokerID");
        }
    }

    /**
     * Removes SSO cached token.
     */
    public void initiateUserLogout() {
        LoginUtils.logoutUser((ShapeSecurity) null);
    }

    /**
     * Removes SSO cached token.
     *
     * @param shapeSecurity the ShapeSecurity instance for enhanced security
     */
    public void initiateUserLogout(ShapeSecurity shapeSecurity) {
        LoginUtils.logoutUser(shapeSecurity);
    }

    /**
     * Removes SSO cached token for a specific user.
     *
     * @param user the user whose tokens are removed
     */
    public void initiateUserLogout(String user) {
        LoginUtils.logoutUser(user);
    }

    /**
     * Removes SSO cached token for a specific user.
     *
     * @param user the user whose tokens are removed
     * @param shapeSecurity the ShapeSecurity instance for enhanced security
     */
    public void initiateUserLogout(String user, ShapeSecurity shapeSecurity) {
        LoginUtils.logoutUser(user, shapeSecurity);
    }

    /**
     * Sets the domain URL for the forgot user ID flow. Empty values are ignored.
     */
    public void setForgotUserDomain(String url) {
        LogUtil.LogMe("setForgotUserDomain value : " + url);
        if (!TextUtils.isEmpty(url)) {
            VariableKeeper.forgotUserDomain = url;
        }
    }

    /**
     * Sets the domain URL for the forgot password flow. Empty values are ignored.
     */
    public void setForgotPWDomain(String url) {
        LogUtil.LogMe("setForgotPWDomain value : " + url);
        if (!TextUtils.isEmpty(url)) {
            VariableKeeper.forgotPWDDomain = url;
        }
    }

    /**
     * Sets the domain URL for the forgot password re-authentication flow. Empty values are ignored.
     *
     * @param uri the domain/endpoint URL for forgot password re-authentication
     */
    public void setForgotPWReAuthDomain(String uri) {
        LogUtil.LogMe("setForgotPWReAuthDomain value : " + uri);
        if (!TextUtils.isEmpty(uri)) {
            VariableKeeper.forgotPWDReAuthDomain = uri;
        }
    }

    /**
     * Performs user switching.
     *
     * @param isUserRemoved stored as the "user removed" flag for the login flow
     * @param isForceLoginUser true for never show saved credentials screen, false for show saved credential screen
     */
    public void performSwitchUser(boolean isUserRemoved, boolean isForceLoginUser, SDKTokenResponser sdkip) {
        performSwitchUser(isUserRemoved, isForceLoginUser, sdkip, null);
    }

    /**
     * Performs user switching.
     *
     * @param isUserRemoved stored as the "user removed" flag for the login flow
     * @param isForceLoginUser true for never show saved credentials screen, false for show saved credential screen
     * @param shapeSecurity the ShapeSecurity instance for enhanced security
     */
    public void performSwitchUser(boolean isUserRemoved, boolean isForceLoginUser, SDKTokenResponser sdkip, ShapeSecurity shapeSecurity) {
        VariableKeeper.isForceLoginUser = false;
        VariableKeeper.isSwitchUserAction = true;
        VariableKeeper.isForceLoginUser = isForceLoginUser;
        VariableKeeper.sdkTokenResponser = sdkip;
        VariableKeeper.isUserRemoved = isUserRemoved;
        LoginSdkInitializer.fallbackAuthenticationMethods = new HashSet<>();
        if (LoginSdkInitializer.getContext() != null) {
            LoginSavedSelectionActivity.startFromAppContext(null, false, shapeSecurity);
        } else {
            LoginUtils.showError("1001", "Context object is null");
        }
    }

    /**
     * Asynchronously migrates tokens from one user ID to another.
     *
     * @param fromUserIdEncoded the source user ID
     * @param toUserIdEncoded the target user ID
     * @param listener the listener to be called with the success or failure result of token migration
     * @param shapeSecurity instance for enhanced security
     */
    public void seamlessMigrationOfTokenForAllUsers(String fromUserIdEncoded, String toUserIdEncoded, SeamlessMigrationResponse listener, ShapeSecurity shapeSecurity) {
        // A call made while a migration runs is dropped with only a log; its listener is never
        // called.
        if (!VariableKeeper.isMigrationInProgress) {
            if (LoginSdkInitializer.getContext() == null) {
                listener.onFailure(new SDKError("1001", "Context object is null", "CONTEXT_NULL"));
                new ErrorLogSender().sendErrorLog("", "", "MIGRATION_FAILURE", "", "1001", "CONTEXT_NULL", "SDK_FAILURE", "");
            } else if (TextUtils.isEmpty(fromUserIdEncoded) || TextUtils.isEmpty(toUserIdEncoded) || toUserIdEncoded.equalsIgnoreCase(fromUserIdEncoded)) {
                listener.onFailure(new SDKError("902", "Invalid input parameters", HaloErrorUtil.getErrorText("902")));
                new ErrorLogSender().sendErrorLog("", "", "MIGRATION_FAILURE", "", "902", "Invalid input parameters", "SDK_FAILURE", "");
            } else {
                // The flag is set before the task is queued, so a second call made right away is
                // already turned away.
                VariableKeeper.isMigrationInProgress = true;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler mainThreadHandler = new Handler(Looper.getMainLooper());
                executor.execute(() -> {
                    TokenMigrator.migrateTokens(fromUserIdEncoded, toUserIdEncoded, new SeamlessMigrationResponse() {
                        @Override
                        public void onFailure(SDKError sdkError) {
                            // Cleared before posting, so the listener may start another migration
                            // from its callback.
                            VariableKeeper.isMigrationInProgress = false;
                            mainThreadHandler.post(() -> listener.onFailure(sdkError));
                        }

                        @Override
                        public void onSuccess(MigrationResponse migrationResponse) {
                            VariableKeeper.isMigrationInProgress = false;
                            mainThreadHandler.post(() -> listener.onSuccess(migrationResponse));
                        }
                    }, shapeSecurity);
                });
                executor.shutdown();
            }
        } else {
            LogUtil.LogMe("TokenMigration - already in progress");
        }
    }

    /**
     * Retrieves the user info for the most recently used user and delivers the result to the listener.
     *
     * @param getuserinfolistener the listener to be called with the most recently used user info
     * @param shapeSecurity instance for enhanced security
     */
    public void GetMostRecentUserInfo(FetchUserInfoListener getuserinfolistener, ShapeSecurity shapeSecurity) {
        if (LoginSdkInitializer.getContext() != null) {
            userLogonInfo userInfo = getInfoForLastLoginId();
            if (userInfo != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                List<userLogonInfo> users = new ArrayList<>();
                users.add(userInfo);
                UserServiceInfoHelper.fetchServiceInfo(users, true, false, new UserServiceInfoHelper.ServiceInfoCallback() {
                    @Override
                    public void onResponse(List<userLogonInfo> list, String s) {
                        if (list != null && list.size() > 0) {
                            getuserinfolistener.onSucess(removeSensitiveDataFromUserInfo(list.get(0)));
                        } else {
                            getuserinfolistener.onSucess(null);
                        }
                    }
                });
            } else {
                getuserinfolistener.onSucess(null);
            }
        } else {
            getuserinfolistener.onSucess(null);
        }
    }

    /**
     * Retrieves the user info for the most recently used user.
     */
    public void GetMostRecentUserInfo(FetchUserInfoListener getuserinfolistener) {
        GetMostRecentUserInfo(getuserinfolistener, null);
    }

    /**
     * Sets the registration domain URL. Empty values are ignored.
     *
     * @param url the registration domain URL
     */
    public void setRegistrationDomain(String url) {
        LogUtil.LogMe("setRegistrationDomain value : " + url);
        if (!TextUtils.isEmpty(url)) {
            VariableKeeper.registrationDomain = url;
        }
    }

    /**
     * Opens a re-authentication (relogin) page for the most recently used user.
     *
     * @param reAuthOrUpdateFlag passed on to the re-authentication UI
     * @param invisibleReLoginFlag not used
     * @param authAuthReloginResponder delivers the result of the operation
     * @param shapeSecurity instance for enhanced security
     */
    public void authAuthRelogin(boolean reAuthOrUpdateFlag, boolean invisibleReLoginFlag, SDKTokenResponser authAuthReloginResponder, ShapeSecurity shapeSecurity) {
        VariableKeeper.sdkTokenResponser = authAuthReloginResponder;
        if (LoginSdkInitializer.getContext() != null) {
            GetMostRecentUserInfo(new FetchUserInfoListener() {
                @Override
                public void onSucess(userLogonInfo userLogonInfo) {
                    // This info has passed through removeSensitiveDataFromUserInfo, which blanks
                    // token fields but keeps the token object, so the null check still tells
                    // whether a token is stored.
                    if (userLogonInfo != null && userLogonInfo.getToken() != null) {
                        VariableKeeper.userID = userLogonInfo.getUserid();
                        LoginUI.showReAuthOrDoUpdate(reAuthOrUpdateFlag, shapeSecurity);
                    } else {
                        LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                        new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", "", "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
                    }
                }
            }, shapeSecurity);
        } else {
            LoginUtils.showError("1001", "Context object is null");
        }
    }

    /**
     * Opens a re-authentication (relogin) page for the most recently used user.
     */
    public void authAuthRelogin(boolean reAuthOrUpdateFlag, boolean invisibleReLoginFlag, SDKTokenResponser authAuthReloginResponder) {
        authAuthRelogin(reAuthOrUpdateFlag, invisibleReLoginFlag, authAuthReloginResponder, null);
    }

    /**
     * Opens a re-authentication (relogin) page for the specified user.
     *
     * @param reAuthOrUpdateFlag passed on to the re-authentication UI
     * @param invisibleReLoginFlag not used
     * @param uid the encoded user ID
     * @param authAuthReloginResponder delivers the result of the operation
     * @param shapeSecurity instance for enhanced security
     */
    public void authAuthRelogin(boolean reAuthOrUpdateFlag, boolean invisibleReLoginFlag, String uid, SDKTokenResponser authAuthReloginResponder, ShapeSecurity shapeSecurity) {
        VariableKeeper.sdkTokenResponser = authAuthReloginResponder;
        if (LoginSdkInitializer.getContext() != null) {
            String uidstr = LoginUtils.decryptUserId(uid);
            if (!TextUtils.isEmpty(uidstr)) {
                SecureStorageHelper secureStorageHelper = new SecureStorageHelper(LoginSdkInitializer.getContext());
                userLogonInfo userInfo = LoginUtils.getUserInfo(uidstr);
                // A uid with no stored record, or a record with no client ID, still gets the
                // re-auth page; only a record saved for another client is refused.
                if (userInfo == null || userInfo.getClientID() == null || userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                    VariableKeeper.userID = uidstr;
                    LoginUI.showReAuthOrDoUpdate(reAuthOrUpdateFlag, shapeSecurity);
                } else {
                    LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                    new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
                }
            } else {
                LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                new ErrorLogSender().sendErrorLog("", "", "USER_NOT_FOUND_ERROR", uid, "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
            }

        } else {
            LoginUtils.showError("1001", "Context object is null");
        }
    }

    /**
     * Opens a re-authentication (relogin) page for the specified user.
     *
     * @param reAuthOrUpdateFlag passed on to the re-authentication UI
     * @param invisibleReLoginFlag not used
     * @param uid the encoded user ID
     * @param authAuthReloginResponder delivers the result of the operation
     */
    public void authAuthRelogin(boolean reAuthOrUpdateFlag, boolean invisibleReLoginFlag, String uid, SDKTokenResponser authAuthReloginResponder) {
        authAuthRelogin(reAuthOrUpdateFlag, invisibleReLoginFlag, uid, authAuthReloginResponder, null);
    }

    /**
     * Retrieves the user info if exactly one saved user has "keep me signed in" set.
     *
     * @return the userLogonInfo for that user, otherwise null
     */
    public userLogonInfo checkIfSingleSavedUser() {
        userLogonInfo userInfo = null;
        if (LoginSdkInitializer.getContext() != null) {
            Set<String> userIds = LoginUtils.getSavedUserIds();
            String theUserWhoKeepMeSignIn = "";
            int keepMeSignedInTrueCounter = 0;
            // Zero, or two or more, users with KeepMeSignedIn give null; e.g. three saved users of
            // which two keep signed in return null.
            if (userIds != null && userIds.size() > 0) {
                for (String userId : userIds) {
                    SharedPreferences userPrefs = LoginUtils.getUserPreferences(userId);
                    if (userPrefs != null && userPrefs.getBoolean("KeepMeSignedIn", false)) {
                        keepMeSignedInTrueCounter++;
                        theUserWhoKeepMeSignIn = userId;
                    }
                }
            }
            // With exactly one match the record is read by ID, and no client ID check is made.
            if (keepMeSignedInTrueCounter == 1) {
                userInfo = LoginUtils.getUserInfo(theUserWhoKeepMeSignIn);
            }
        }
        return removeSensitiveDataFromUserInfo(userInfo);
    }

    /**
     * Refreshes the session for the specified user.
     *
     * @param uid the encoded user ID
     * @param sdkip delivers the result of the operation
     */
    public void fetchSessionRefreshToken(String uid, SDKTokenResponser sdkip) {
        fetchSessionRefreshToken(uid, sdkip, null);
    }

    /**
     * Refreshes the session for the specified user.
     *
     * @param uid the encoded user ID
     * @param sdkip delivers the result of the operation
     * @param shapeSecurity instance for enhanced security
     */
    public void fetchSessionRefreshToken(String uid, SDKTokenResponser sdkip, ShapeSecurity shapeSecurity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The responder is stored before any check, so it is replaced even when the call
                // ends in an error.
                VariableKeeper.sdkTokenResponser = sdkip;
                if (LoginSdkInitializer.getContext() != null) {
                    String uidstr = LoginUtils.decryptUserId(uid);
                    if (!TextUtils.isEmpty(uidstr)) {
                        userLogonInfo userInfo = LoginUtils.getUserInfo(uidstr);
                        // A stored token and a matching client ID are both required; a record with
                        // no client ID is refused.
                        if (userInfo != null && userInfo.getToken() != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                            // The session refresh is started on the main thread.
                            mainThreadHandler.post(() -> {
                                VariableKeeper.userID = userInfo.getUserid();
                                String screenName = "User_SavedPassword";
                                // The refresh token comes from the record read directly through
                                // LoginUtils.getUserInfo, not from one passed through
                                // removeSensitiveDataFromUserInfo, so it still holds the stored
                                // value.
                                new LoginSessionRefresher(LoginSdkInitializer.getContext(), screenName, "Sign In", "/virtual/nativeoverview", "/halocsdk/virtual/seamlesslogin", "Common Login Seamless Pg").refreshSession(userInfo.getUserid(), VariableKeeper.currentClientID, userInfo.getToken().getRefresh_token(), shapeSecurity);
                            });
                        } else {
                            mainThreadHandler.post(() -> {
                                LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                                new ErrorLogSender().sendErrorLog("", "", "SESSION_REFRESH_FAILURE", uid, "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
                            });
                        }
                    } else {
                        mainThreadHandler.post(() -> {
                            LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                            new ErrorLogSender().sendErrorLog("", "", "SESSION_REFRESH_FAILURE", uid, "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
                        });
                    }
                } else {
                    mainThreadHandler.post(() -> LoginUtils.showError("1001", "Context object is null"));
                }
            }
        });
        executor.shutdown();
    }

    /**
     * Refreshes the session for the most recently used user.
     *
     * @param sdkip delivers the result of the operation
     */
    public void fetchSessionRefreshToken(SDKTokenResponser sdkip) {
        fetchSessionRefreshToken(sdkip, null);
    }

    /**
     * Refreshes the session for the most recently used user.
     *
     * @param sdkip delivers the result of the operation
     * @param shapeSecurity instance for enhanced security
     */
    public void fetchSessionRefreshToken(SDKTokenResponser sdkip, ShapeSecurity shapeSecurity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                VariableKeeper.sdkTokenResponser = sdkip;
                if (LoginSdkInitializer.getContext() != null) {
                    userLogonInfo userInfo = getInfoForLastLoginId();
                    // The network check comes before the user record is checked, so offline always
                    // reports 600, even with no saved user.
                    if (!LoginUtils.isNetworkAvailable()) {
                        mainThreadHandler.post(() -> {
                            LoginUtils.showError("600", HaloErrorUtil.getLocalizedErrorMessage("600"));
                            LogUtil.LogMe("AuthnContext" + "error_description: " + HaloErrorUtil.getErrorText("600") + " error_message: " + HaloErrorUtil.getLocalizedErrorMessage("600") + " error_code: " + "600");
                            new ErrorLogSender().sendErrorLog("", "", "SESSION_REFRESH_FAILURE", "", "600", HaloErrorUtil.getErrorText("600"), "SDK_FAILURE", "");
                        });
                    } else {
                        if (userInfo != null && userInfo.getToken() != null && userInfo.getClientID() != null && userInfo.getClientID().equals(VariableKeeper.currentClientID)) {
                            mainThreadHandler.post(() -> {
                                VariableKeeper.userID = userInfo.getUserid();
                                String screenName = "User_SavedPassword";

                                new LoginSessionRefresher(LoginSdkInitializer.getContext(), screenName, "Sign In", "/virtual/nativeoverview", "/halocsdk/virtual/seamlesslogin", "Common Login Seamless Pg").refreshSession(userInfo.getUserid(), VariableKeeper.currentClientID, userInfo.getToken().getRefresh_token(), shapeSecurity);

                            });
                        } else {
                            mainThreadHandler.post(() -> {
                                LoginUtils.showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
                                new ErrorLogSender().sendErrorLog("", "", "SESSION_REFRESH_FAILURE", "", "201.9", HaloErrorUtil.getErrorText("201.9"), "SDK_FAILURE", "");
                            });
                        }
                    }

                } else {
                    mainThreadHandler.post(() -> LoginUtils.showError("1001", "Context object is null"));
                }
            }
        });
        executor.shutdown();
    }

    private userLogonInfo getInfoForLastLoginId() {
        userLogonInfo userInfo = null;
        try {
            EncryptedSharedPreferences initPref = LoginUtils.getEncryptedPrefs("attsdk_default");
            if (initPref != null) {
                String last_login_user_encoded = initPref.getString("thelastloginuserid", null);
                // A missing or empty last-login ID gives null without an error.
                if (!TextUtils.isEmpty(last_login_user_encoded)) {
                    String shouldBeRecentUsrId = LoginUtils.decryptUserId(last_login_user_encoded);
                    if (!TextUtils.isEmpty(shouldBeRecentUsrId)) {
                        userInfo = LoginUtils.getUserInfo(shouldBeRecentUsrId);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.LogMe(e.getMessage());
            // Unreadable encrypted preferences are dropped.
            if (e instanceof SecurityException) {
                // deleteSharedPreferences targets the file named attsdk_default, the same name
                // initialize and setUpLanguage open with getSharedPreferences, so the stored UI
                // language goes with it. The method still returns null afterwards.
                LoginSdkInitializer.getContext().deleteSharedPreferences("attsdk_default");
            }
        }
        return userInfo;
    }

    /**
     * Returns the currently configured SDK configuration.
     *
     * @param context the application context
     * @return the current ConsumerSdkConfig object, or null if SDK not initialized
     */
    public ConsumerSdkConfig getSDKConfig(Context context) {
        return LoginSdkInitializer.getConfig();
    }

    /**
     * Returns the currently configured SSAF stack value.
     *
     * @return the SSAF stack value
     */
    public String getSSAFStack() {
        return SSAFMetricsProvider.getInstance().getSSAFStack();
    }

    /**
     * Returns the currently configured SSAF timeout value.
     *
     * @return the SSAF timeout value
     */
    public int getTimeOutForSSAFStack() {
        return SSAFMetricsProvider.getInstance().getSSAFTimeOut();
    }

    /**
     * Sets the SSAF stack value.
     *
     * @param stack the SSAF stack value
     */
    public void setSSAFStack(String stack) {
        SSAFMetricsProvider.getInstance().setSSAFStack(stack);
    }

    /**
     * Sets the SSAF timeout value. Values that are not positive are ignored.
     *
     * @param timeOut the SSAF timeout value
     */
    public void setTimeOutForSSAFStack(int timeOut) {
        // Zero and negative values leave the current timeout in place.
        if (timeOut > 0) {
            SSAFMetricsProvider.getInstance().setSSAFTimeOut(timeOut);
        }
    }

    /**
     * Updates the Adobe visitor ID for analytics tracking.
     */
    public void setAdobeVisitorID(String visitor_id) {
        if (visitor_id != null) {
            SSAFMetricsProvider.getInstance().setAdobe_MCID(visitor_id);
            SSAFMetricsProvider.getInstance().getAdvertisingID();
            // Needs a stored context; ANDROID_ID is read each time a visitor ID is set, and a null
            // visitor ID changes nothing.
            SSAFMetricsProvider.getInstance().setAndroid_id(Settings.Secure.getString(LoginSdkInitializer.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }
    }

    /**
     * Updates the application version for analytics tracking.
     */
    public void setAppVersion(String version) {
        if (version != null) {
            SSAFMetricsProvider.getInstance().setAppVersion(version);
        }

    }

    /**
     * Configures the SDK to mask the user ID.
     *
     * @param isToMask true to enable masking of user ID, false to disable
     */
    public void useridMaskRequired(boolean isToMask) {
        VariableKeeper.userID_Masking = isToMask;
    }

    /**
     * Configures whether the user ID field should be editable in the login UI.
     *
     * @param isEditable true to allow editing of user ID, false to make it read-only
     */
    public void useridEditable(boolean isEditable) {
        VariableKeeper.userID_Editable = isEditable;
    }

    /**
     * Configures the login logo asset name.
     *
     * @param logoAssetName the name of the logo asset to be used in the login UI; null is ignored
     */
    public void setLoginLogo(String logoAssetName) {
        // A null name keeps the previous logo name.
        if (logoAssetName != null) {
            Log.d(TAG, "Logo Asset Name set by client: " + logoAssetName);
            VariableKeeper.logoName = logoAssetName;
        } else {
            Log.d(TAG, "Logo Asset Name set by client is null.");
        }
    }

    /**
     * Sets the client 2FA enabled status, indicating whether two-factor authentication is enabled for the client.
     *
     * @param clientSet2FAEnabled true if client has set 2FA to enabled, false otherwise
     */
    public void setClient2FAEnabled(boolean clientSet2FAEnabled) {
        VariableKeeper.hasClientSetTwoFactorToEnabled = clientSet2FAEnabled;
    }

}
