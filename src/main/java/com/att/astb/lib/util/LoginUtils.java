package com.att.astb.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.beans.userLogonInfo;
import com.att.astb.lib.comm.util.handler.SDKTokenResponser;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.SDKLIB_LANGUAGE;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.login.LoginSessionRefresher;
import com.att.astb.lib.sso.SsoSharedPrefManager;
import com.att.astb.lib.sso.model.SsoUserInfo;
import com.att.astb.lib.ui.BaseActivity;
import com.att.astb.lib.ui.FinishBaseActivityEvent;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.HaloCHotUpdate.utils.RemoteConfigLoader;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.utils.HaloXUtils;
import com.att.halox.common.utils.MyError;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers of the login library: the saved-user store, token hand-over to the app, id-token
 * decoding, request decoration (transaction id, device details, bot-defence headers) and the
 * checks the screens run before signing in.
 *
 * <p>Saved users: the ids are kept in the encrypted preferences "attsdk_default" (set
 * "attsdk_userIDset", last sign-in "thelastloginuserid"); each user's token details are kept in
 * preferences of their own (keys userid, appID, haloCRefreshToken, haloCAccessToken, haloCIdToken,
 * KeepMeSignedIn, fromIDCollision, haloCServiceInfo), encrypted preferences when the device
 * keystore is available, else plain ones whose values are encrypted by SecureStorageHelper.</p>
 */
public class LoginUtils {
    private static final String DEFAULT_PREFS = "attsdk_default";
    private static final String USER_IDS = "attsdk_userIDset";
    private static final String LAST_LOGIN = "thelastloginuserid";
    private static final String PUSH_TOKEN = "haloCPushToken";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern ERROR_CODE = Pattern.compile("\\b\\d{3,4}(\\.[0-9A-Za-z]+)?\\b");

    // ---------------------------------------------------------------- random values

    /** A random URL-safe text, used as OAuth state. */
    public static String generateRandomString() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** A random URL-safe text, used as OIDC nonce. */
    public static String generateNonce() {
        return generateRandomString();
    }

    /** A new transaction id for a sign-in attempt. */
    public static String generateTrId() {
        return UUID.randomUUID().toString();
    }

    // ---------------------------------------------------------------- preferences

    /** The encrypted preferences of that name; null when the device keystore can't be used. */
    public static EncryptedSharedPreferences getEncryptedPrefs(String name) {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return null;
        }
        try {
            MasterKey key = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            return (EncryptedSharedPreferences) EncryptedSharedPreferences.create(context, name, key,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Exception | Error e) {
            LogUtil.LogMe("LoginUtils: encrypted preferences unavailable - " + e);
            return null;
        }
    }

    private static String userPrefsName(String userId) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(userId.toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8));
            return "attsdk_user_" + Base64.encodeToString(d, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return "attsdk_user_" + Math.abs(userId.toLowerCase(Locale.US).hashCode());
        }
    }

    /** The preferences holding one user's token details; null without a context or user id. */
    public static SharedPreferences getUserPreferences(String userId) {
        Context context = LoginSdkInitializer.getContext();
        if (context == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        SharedPreferences enc = getEncryptedPrefs(userPrefsName(userId));
        if (enc != null) {
            return enc;
        }
        return context.getSharedPreferences(userPrefsName(userId) + "_p", Context.MODE_PRIVATE);
    }

    private static String read(SharedPreferences prefs, String key) {
        String v = prefs.getString(key, null);
        if (v == null || prefs instanceof EncryptedSharedPreferences) {
            return v;
        }
        return new SecureStorageHelper(LoginSdkInitializer.getContext()).decryptValue(v);
    }

    private static void write(SharedPreferences prefs, SharedPreferences.Editor e, String key, String value) {
        if (value == null) {
            e.remove(key);
        } else if (prefs instanceof EncryptedSharedPreferences) {
            e.putString(key, value);
        } else {
            e.putString(key, new SecureStorageHelper(LoginSdkInitializer.getContext()).encryptValue(value));
        }
    }

    private static SharedPreferences idStore() {
        SharedPreferences enc = getEncryptedPrefs(DEFAULT_PREFS);
        if (enc != null) {
            return enc;
        }
        Context context = LoginSdkInitializer.getContext();
        return context == null ? null : context.getSharedPreferences(DEFAULT_PREFS + "_ids", Context.MODE_PRIVATE);
    }

    /** The ids of all saved users (empty when none). */
    public static Set<String> getSavedUserIds() {
        SharedPreferences prefs = idStore();
        if (prefs == null) {
            return new HashSet<>();
        }
        Set<String> ids = prefs.getStringSet(USER_IDS, null);
        return ids == null ? new HashSet<>() : new HashSet<>(ids);
    }

    /** Adds the user to the saved ids and makes it the last signed-in user. */
    public static void storeUserId(String userId) {
        SharedPreferences prefs = idStore();
        if (prefs == null || TextUtils.isEmpty(userId)) {
            return;
        }
        Set<String> ids = getSavedUserIds();
        ids.add(userId);
        prefs.edit().putStringSet(USER_IDS, ids).putString(LAST_LOGIN, userId).commit();
    }

    /** The user id the app hands back (as stored under "thelastloginuserid" or given to the app). */
    public static String decryptUserId(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        if (getSavedUserIds().contains(encoded)) {
            return encoded;
        }
        String plain = new SecureStorageHelper(LoginSdkInitializer.getContext()).decryptValue(encoded);
        return plain == null ? encoded : plain;
    }

    /** A user id named by the service (e.g. in deletedIDs), as saved on this device. */
    public static String resolveUserId(String serviceUserId) {
        if (TextUtils.isEmpty(serviceUserId)) {
            return null;
        }
        for (String id : getSavedUserIds()) {
            if (id.equalsIgnoreCase(serviceUserId)) {
                return id;
            }
        }
        return null;
    }

    /**
     * Saves the user's token details and makes the user the last signed-in one. fromIDCollision
     * marks a user kept from an id collision (no token of its own).
     */
    public static void saveToken(Token token, boolean fromIDCollision) {
        if (token == null || TextUtils.isEmpty(token.getUserId()) || LoginSdkInitializer.getContext() == null) {
            return;
        }
        SharedPreferences prefs = getUserPreferences(token.getUserId());
        SharedPreferences.Editor e = prefs.edit();
        e.putString("userid", token.getUserId());
        write(prefs, e, "appID", token.getClientID() != null ? token.getClientID() : VariableKeeper.currentClientID);
        write(prefs, e, "haloCAccessToken", token.getTokenValue());
        write(prefs, e, "haloCIdToken", token.getId_token());
        if (token.getRefresh_token() != null || fromIDCollision) {
            write(prefs, e, "haloCRefreshToken", token.getRefresh_token());
        }
        if (token.getServiceInfo() != null) {
            write(prefs, e, "haloCServiceInfo", token.getServiceInfo());
        }
        e.putBoolean("KeepMeSignedIn", token.isKms());
        e.putBoolean("fromIDCollision", fromIDCollision);
        e.commit();
        storeUserId(token.getUserId());
    }

    /** Saves the token for the user and shares the login with sibling apps. */
    public static void saveToken(Token token, SsoUserInfo.AuthType authType) {
        saveToken(token, false);
        saveSsoToken(token, authType);
    }

    /** Shares the login with sibling apps (TGuard content provider). */
    public static void saveSsoToken(Token token, SsoUserInfo.AuthType authType) {
        if (token == null || LoginSdkInitializer.getContext() == null) {
            return;
        }
        SsoUserInfo info = new SsoUserInfo();
        info.setUserId(token.getUserId());
        info.setAppId(token.getClientID() != null ? token.getClientID() : VariableKeeper.currentClientID);
        info.setAccessToken(token.getTokenValue());
        info.setRefreshToken(token.getRefresh_token());
        info.setIdToken(token.getId_token());
        info.setAccountType(token.getAccountType());
        info.setServicesInfo(token.getServiceInfo());
        info.setAuthType(authType);
        if (token.getAuthNMethod() != null) {
            info.setAuthMethod(SsoUserInfo.AuthMethod.valueOf(token.getAuthNMethod().name()));
        }
        new SsoSharedPrefManager().saveUserInfo(info);
    }

    /** The saved user, or null. */
    public static userLogonInfo getUserInfo(String userId) {
        if (TextUtils.isEmpty(userId) || LoginSdkInitializer.getContext() == null) {
            return null;
        }
        SharedPreferences prefs = getUserPreferences(userId);
        if (prefs == null || TextUtils.isEmpty(prefs.getString("userid", null))) {
            return null;
        }
        userLogonInfo info = new userLogonInfo();
        info.setUserid(prefs.getString("userid", userId));
        info.setClientID(read(prefs, "appID"));
        info.setKeepMeSignedIn(prefs.getBoolean("KeepMeSignedIn", false));
        info.setFromIDCollision(prefs.getBoolean("fromIDCollision", false));
        String idToken = read(prefs, "haloCIdToken");
        String refresh = read(prefs, "haloCRefreshToken");
        info.setId_token(idToken);
        info.setTempRefreshTokenHolder(refresh);
        info.setTempServiceInfoHolder(read(prefs, "haloCServiceInfo"));
        Token token = new Token(read(prefs, "haloCAccessToken"), info.getUserid(), info.getClientID());
        token.setId_token(idToken);
        token.setRefresh_token(refresh);
        token.setKms(info.isKeepMeSignedIn());
        token.setServiceInfo(info.getTempServiceInfoHolder());
        info.setToken(token);
        return info;
    }

    /** The saved users of the client id (all saved users for a null id). */
    public static ArrayList<userLogonInfo> getSavedUsers(String clientId) {
        ArrayList<userLogonInfo> list = new ArrayList<>();
        for (String id : getSavedUserIds()) {
            userLogonInfo info = getUserInfo(id);
            if (info != null && (clientId == null || clientId.equals(info.getClientID()))) {
                list.add(info);
            }
        }
        return list;
    }

    public static ArrayList<userLogonInfo> getAllUserInfos() {
        return getSavedUsers(null);
    }

    /** Forgets the saved user (token details and id); the last sign-in moves off it. */
    public static void removeUser(String userId) {
        if (TextUtils.isEmpty(userId) || LoginSdkInitializer.getContext() == null) {
            return;
        }
        SharedPreferences prefs = getUserPreferences(userId);
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
        SharedPreferences ids = idStore();
        if (ids != null) {
            Set<String> set = getSavedUserIds();
            set.remove(userId);
            SharedPreferences.Editor e = ids.edit().putStringSet(USER_IDS, set);
            if (userId.equals(ids.getString(LAST_LOGIN, null))) {
                e.remove(LAST_LOGIN);
            }
            e.commit();
        }
    }

    /** Keeps the push token the device got; sent as pushToken with sign-in requests. */
    public static void savePushToken(String token) {
        Context context = LoginSdkInitializer.getContext();
        if (context != null) {
            context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).edit().putString(PUSH_TOKEN, token).apply();
        }
    }

    /** The saved push token, or null. */
    public static String getDeviceId() {
        Context context = LoginSdkInitializer.getContext();
        return context == null ? null : context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getString(PUSH_TOKEN, null);
    }

    // ---------------------------------------------------------------- results to the app

    private static void toApp(final Token token) {
        final SDKTokenResponser responser = VariableKeeper.sdkTokenResponser;
        if (responser == null) {
            LogUtil.LogMe("LoginUtils: no responder for the result");
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            responser.onResponse(token);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> responser.onResponse(token));
        }
    }

    /** Hands the token to the app's responder (on the main thread). */
    public static void deliverToken(Token token) {
        toApp(token);
    }

    /** Hands the app an error result with the code and message. */
    public static void showError(String errorCode, String errorMessage) {
        Token token = new Token();
        token.setError_code(errorCode);
        token.setError_msg(errorMessage);
        toApp(token);
    }

    /** Hands the app the token, or the error, a screen flow ended with. */
    public static void deliverResult(SDKDeliveryBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.isOnError() || bean.getToken() == null) {
            SDKError error = bean.getError();
            showError(error != null ? error.getError_code() : "500",
                    error != null ? error.getError_description() : HaloErrorUtil.getLocalizedErrorMessage("500"));
        } else {
            deliverToken(bean.getToken());
        }
    }

    /** Tells the app that the sign-in failed and no other way is left. */
    public static void notifyAuthFailure() {
        showError("3001", HaloErrorUtil.getLocalizedErrorMessage("3001"));
    }

    /** The user left the sign-in: the app hears "cancelled", state is reset, the screens close. */
    public static void exitLoginFlow() {
        resetLoginState();
        showError("201.1", HaloErrorUtil.getLocalizedErrorMessage("201.1"));
        EventBus.getDefault().post(new FinishBaseActivityEvent());
    }

    /** The user closed a sign-in screen whose caller heard of it: the attempt is reset, the screens close. */
    public static void resetAuthState() {
        resetLoginState();
        EventBus.getDefault().post(new FinishBaseActivityEvent());
    }

    /** The user closed the saved-ID screen whose caller heard of it: as resetAuthState. */
    public static void resetLoginFlow() {
        resetAuthState();
    }

    /** The user closed the saved-ID screen: as exitLoginFlow. */
    public static void cancelLoginFlow() {
        exitLoginFlow();
    }

    /** Clears the state of a sign-in attempt. */
    public static void resetLoginState() {
        VariableKeeper.authProgressToken = "";
        VariableKeeper.trId = "";
        VariableKeeper.userPwd = null;
        VariableKeeper.isFromIDCollision = false;
    }

    /** Ends a push/SMS/QR sign-in request. */
    public static void finishPushFlow() {
        VariableKeeper.qrPushFlow = false;
        VariableKeeper.pushSMSFlow = false;
        VariableKeeper.eapIdTokenInPushAuth = "";
        VariableKeeper.savedIdAccessTokenInPushAuth = "";
    }

    /** The error code of a failed token call. */
    public static SDKError toSDKError(MyError error) {
        if (error == null) {
            return new SDKError("500", HaloErrorUtil.getLocalizedErrorMessage("500"));
        }
        String code = toErrorCode(error.getErrorMsg());
        return new SDKError(code, HaloErrorUtil.getLocalizedErrorMessage(code), error.getErrorMsg());
    }

    /** The error code a service description carries ("201.9", "600" ...), "500" when none. */
    public static String toErrorCode(String description) {
        if (TextUtils.isEmpty(description)) {
            return "500";
        }
        try {
            JSONObject json = new JSONObject(description);
            if (json.has("error_description")) {
                return toErrorCode(json.optString("error_description"));
            }
        } catch (JSONException ignored) {
            // not JSON: read the text itself
        }
        Matcher m = ERROR_CODE.matcher(description);
        return m.find() ? m.group() : "500";
    }

    /** The error code of an error body ({"error_description": code, ...}). */
    public static String getErrorCode(JSONObject errorBody) {
        return errorBody == null ? "500" : toErrorCode(errorBody.optString("error_description", ""));
    }

    /** Logs a shown error. */
    public static void logErrorCode(String errorCode, String errorMessage) {
        LogUtil.LogMe("error_code: " + errorCode + " error_message: " + errorMessage);
    }

    /** Records a refused sign-in for analytics. */
    public static void recordLoginFailure(String errorCode, JSONObject errorBody, String userId, int showPasswordCount,
                                          int hidePasswordCount) {
        LogUtil.LogMe("login failure " + errorCode + " for " + userId + " (show " + showPasswordCount + ", hide "
                + hidePasswordCount + ")");
        if (!"".equals(com.att.astb.lib.ssaf.SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
            com.att.astb.lib.ssaf.SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW", "formResponse",
                    "Common_Login_Submit", "/virtual/nativeoverview", "Sign In", "Body", false, errorCode, 0, 1, userId,
                    "", "Native", "", showPasswordCount, hidePasswordCount);
        }
    }

    // ---------------------------------------------------------------- tokens

    private static JSONObject jwtPart(String jwt, int index) {
        try {
            String[] parts = jwt.split("\\.");
            byte[] b = Base64.decode(parts[index], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            return new JSONObject(new String(b, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The claims of an id token (empty when it can't be read). */
    public static JSONObject decodeIdToken(String idToken) {
        return idToken == null ? new JSONObject() : jwtPart(idToken, 1);
    }

    /** The header of a JWT (alg, kid ...). */
    public static JSONObject getJwtHeader(String jwt) {
        return jwt == null ? new JSONObject() : jwtPart(jwt, 0);
    }

    /** JSON text as an object (empty when it isn't JSON). */
    public static JSONObject toJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getUserId(JSONObject claims) {
        return claims == null ? "" : claims.optString("sub", claims.optString("userid", ""));
    }

    public static String getCtn(JSONObject claims) {
        return claims == null ? "" : claims.optString("ctn", "");
    }

    public static String getAccessId(JSONObject claims) {
        return claims == null ? "" : claims.optString("accessId", claims.optString("access_id", ""));
    }

    public static String getRealUser(JSONObject claims) {
        return claims == null ? "" : claims.optString("r_user", getUserId(claims));
    }

    /** Whether a push request's expiry time (epoch seconds or ms) has passed; unreadable counts as expired. */
    public static boolean isPushExpired(String pushExp) {
        if (TextUtils.isEmpty(pushExp)) {
            return true;
        }
        try {
            long exp = Long.parseLong(pushExp.trim());
            if (exp < 100_000_000_000L) {
                exp *= 1000;
            }
            return System.currentTimeMillis() > exp;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- requests

    /** The bot-defence headers of the supplier (null without one). */
    public static Map<String, String> getShapeHeaders(ShapeSecurity shapeSecurity) {
        if (shapeSecurity == null) {
            return null;
        }
        try {
            Map<String, String> h = shapeSecurity.getHeaders();
            return h == null ? null : new HashMap<>(h);
        } catch (Exception e) {
            LogUtil.LogMe("LoginUtils: shape headers failed - " + e.getMessage());
            return null;
        }
    }

    /** Sends the attempt's transaction id with the request (a new id when there is none). */
    public static void applyTrId(BaseRequest request) {
        if (request == null) {
            return;
        }
        if (TextUtils.isEmpty(VariableKeeper.trId)) {
            VariableKeeper.trId = generateTrId();
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("trID", VariableKeeper.trId);
        request.buildExtraHttpPostDataParameters(extra);
    }

    /** Adds the transaction id and the device details to the request. */
    public static void addDeviceDetails(BaseRequest request) {
        applyTrId(request);
        request.setDeviceMake(DeviceMetadataUtil.getManufacturer());
        request.setDeviceModel(DeviceMetadataUtil.getModel());
        request.setDeviceType(DeviceMetadataUtil.getDeviceType());
        request.setDeviceIdentifier(DeviceMetadataUtil.getDeviceIdentifier());
        request.setDeviceOS(DeviceMetadataUtil.getOsName());
        request.setDeviceOSVersion(DeviceMetadataUtil.getOsVersion());
        request.setPushToken(DeviceMetadataUtil.getDeviceIdOrEmpty());
    }

    /** The authorize URL of the environment, ready for query parameters. */
    public static String getAuthorizeUrl() {
        return EndpointsManager.getRequestUrlForAuthorize(LoginSdkInitializer.getContext()) + "?";
    }

    /** The items of a redirect URL's parameters after the delimiter ("#" or "?"). */
    public static List<ResponseItemBean> parseResponse(String url, String delimiter) {
        List<ResponseItemBean> items = new ArrayList<>();
        if (url == null) {
            return items;
        }
        int cut = delimiter == null ? -1 : url.indexOf(delimiter);
        String params = cut >= 0 ? url.substring(cut + delimiter.length()) : url;
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                items.add(new ResponseItemBean(pair.substring(0, eq), pair.substring(eq + 1)));
            }
        }
        return items;
    }

    public static String urlEncode(String value, String charset) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    public static String encodeUrl(String value, String charset) {
        return urlEncode(value, charset);
    }

    public static String getUserAgentValue() {
        return DeviceMetadataUtil.getUserAgent();
    }

    public static String getClientId() {
        return VariableKeeper.currentClientID;
    }

    /** Where the sign-in was started from (set by the app), "" when unset. */
    public static String getOriginationPoint() {
        return VariableKeeper.originationPoint == null ? "" : VariableKeeper.originationPoint;
    }

    // ---------------------------------------------------------------- language

    /** The screen language the app chose ("sdkliblanguage"), else from the device locale. */
    public static SDKLIB_LANGUAGE getSdkLanguage() {
        Context context = LoginSdkInitializer.getContext();
        String stored = context == null ? null
                : context.getSharedPreferences(DEFAULT_PREFS, Context.MODE_PRIVATE).getString("sdkliblanguage", null);
        if (!TextUtils.isEmpty(stored)) {
            try {
                return SDKLIB_LANGUAGE.valueOf(stored);
            } catch (IllegalArgumentException ignored) {
                // fall back to the locale
            }
        }
        String tag = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag();
        if (tag.equalsIgnoreCase("es-US")) {
            return SDKLIB_LANGUAGE.SP_US;
        }
        return tag.toLowerCase(Locale.US).startsWith("es") ? SDKLIB_LANGUAGE.SP : SDKLIB_LANGUAGE.EN;
    }

    public static boolean isSpanish() {
        SDKLIB_LANGUAGE l = getSdkLanguage();
        return l == SDKLIB_LANGUAGE.SP || l == SDKLIB_LANGUAGE.SP_US;
    }

    /** The language tag sent as mkLanguage: "en-US" or "es-US". */
    public static String getLocaleCode() {
        return isSpanish() ? "es-US" : "en-US";
    }

    // ---------------------------------------------------------------- checks

    public static boolean isNetworkAvailable() {
        Context context = LoginSdkInitializer.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** A sign-in can start: SDK set up with a client id and a network. */
    public static boolean canProceedWithLogin() {
        return LoginSdkInitializer.getContext() != null && !TextUtils.isEmpty(VariableKeeper.currentClientID)
                && isNetworkAvailable();
    }

    /** The SDK has an environment and can reach the network. */
    public static boolean isEnvironmentValid() {
        return !TextUtils.isEmpty(VariableKeeper.environment) && isNetworkAvailable();
    }

    /** A user id is a non-blank text without spaces of 3 to 100 characters. */
    public static boolean isValidUserId(String userId) {
        if (userId == null) {
            return false;
        }
        String t = userId.trim();
        return t.length() >= 3 && t.length() <= 100 && !t.contains(" ");
    }

    /** A password is non-empty and at most 100 characters. */
    public static boolean isValidPassword(String password) {
        return password != null && !password.isEmpty() && password.length() <= 100;
    }

    public static boolean isSimPresent() {
        return HaloXUtils.isSIMReady(LoginSdkInitializer.getContext());
    }

    /** A ready SIM of an operator in the configured MCC/MNC list. */
    public static boolean isAttSim() {
        Context context = LoginSdkInitializer.getContext();
        if (!isSimPresent()) {
            return false;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        String list = RemoteConfigLoader.loadMccMcnForATTList(context);
        // until the client configuration's sync fills the table, the bundled configuration's list
        if (TextUtils.isEmpty(list)) {
            try (InputStream in = context.getAssets().open("backupClientConfig.json")) {
                list = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("mcc_mnc").getString("supported");
            } catch (Exception e) {
                LogUtil.LogMe("LoginUtils: no bundled mcc_mnc list");
            }
        }
        if (TextUtils.isEmpty(operator) || TextUtils.isEmpty(list)) {
            return false;
        }
        for (String code : list.split("[,\\s\\[\\]\"]+")) {
            if (operator.equals(code)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDeviceAuthSupported() {
        return isAttSim();
    }

    // ---------------------------------------------------------------- screens

    public static int pxToDip(Context context, int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Math.round(px / dm.density);
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (dialog == null || activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
                dialog.dismiss();
            }
        });
    }

    /** Shows the app's logo asset (from assets/) when one is named. */
    public static void loadLogo(ImageView view, String assetName, BaseActivity activity) {
        if (view == null || TextUtils.isEmpty(assetName) || activity == null) {
            return;
        }
        try (InputStream in = activity.getAssets().open(assetName)) {
            view.setImageDrawable(Drawable.createFromStream(in, assetName));
        } catch (Exception e) {
            LogUtil.LogMe("LoginUtils: logo " + assetName + " not found");
        }
    }

    /**
     * Signs the saved user in again with its refresh token (e.g. after a biometric unlock); the
     * user given, or else the current user id. authType names the way for analytics.
     */
    public static void loginWithSavedUser(BaseActivity activity, Dialog dialog, userLogonInfo userInfo, String authType) {
        userLogonInfo user = userInfo != null ? userInfo : getUserInfo(VariableKeeper.userID);
        if (user == null || user.getToken() == null) {
            dismissDialog(activity, dialog);
            showError("201.9", HaloErrorUtil.getLocalizedErrorMessage("201.9"));
            return;
        }
        VariableKeeper.userID = user.getUserid();
        new LoginSessionRefresher(LoginSdkInitializer.getContext(), authType, "Sign In", "/virtual/nativeoverview",
                "/halocsdk/virtual/login", "Common Login Pg")
                .refreshSessionWithUi(user.getUserid(), VariableKeeper.currentClientID, user.getToken().getRefresh_token(),
                        true, dialog, activity, BaseActivity.shapeSecurity, null);
    }

    /** Signs the current user out: revokes its tokens and drops them; its saved ID stays. */
    public static void logoutUser(ShapeSecurity shapeSecurity) {
        logoutUser(VariableKeeper.userID, shapeSecurity);
    }

    public static void logoutUser(String userId) {
        logoutUser(userId, null);
    }

    public static void logoutUser(String userId, ShapeSecurity shapeSecurity) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        userLogonInfo info = getUserInfo(userId);
        if (info != null && info.getToken() != null && LoginSdkInitializer.getOAuthContext() != null) {
            Context context = LoginSdkInitializer.getContext();
            String url = EndpointsManager.getRequestUrlForLogout(context);
            Map<String, String> headers = getShapeHeaders(shapeSecurity);
            for (String[] t : new String[][]{{"access_token", info.getToken().getTokenValue()},
                    {"refresh_token", info.getToken().getRefresh_token()}}) {
                if (TextUtils.isEmpty(t[1])) {
                    continue;
                }
                LogoutRequestBean bean = new LogoutRequestBean();
                bean.setRequestUrl(url);
                bean.setToken_type_hint(t[0]);
                bean.setAccess_token(t[1]);
                bean.setClient_id(info.getClientID());
                LoginSdkInitializer.getOAuthContext().logout(context, bean, headers);
            }
        }
        SharedPreferences prefs = getUserPreferences(userId);
        if (prefs != null) {
            prefs.edit().remove("haloCAccessToken").remove("haloCRefreshToken").remove("haloCIdToken").commit();
        }
        SsoUserInfo removed = new SsoUserInfo();
        removed.setUserId(userId);
        removed.setUserRemoved(true);
        new SsoSharedPrefManager().saveUserInfo(removed);
    }
}
