/*
 * Collects login-screen analytics in one shared object. The app first sets the visitor id, device
 * id, app version and stack through setters. Each tracking method then builds a details JSONObject
 * and passes it, with an action and a code, to the private send. send drops the event when no
 * visitor id is set; otherwise it adds an ids object and a timestamp and hands everything to
 * SsafTracker. Page-view methods also remember the last page URL, and cookie helpers build strings
 * from the stored values.
 */
package com.att.astb.lib.ssaf;

import com.att.astb.lib.authentication.DeviceAuthenticator;
import com.att.astb.lib.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login library's usage metrics: page views, link taps and form events, sent through
 * SsafTracker with the app's analytics visitor id (Adobe MCID), app version and SSAF stack. The
 * screens send nothing while no visitor id is set.
 */
public class SSAFMetricsProvider {
    /**
     * Created eagerly as the single instance, so every screen shares its values and its one
     * SsafTracker.
     */
    private static final SSAFMetricsProvider INSTANCE = new SSAFMetricsProvider();

    private final SsafTracker tracker = new SsafTracker();
    /**
     * Every string value starts as "" and each setter turns null into "", so send can call
     * isEmpty() and build JSON without null checks.
     */
    private String adobe_MCID = "";
    private String android_id = "";
    private String appVersion = "";
    private String ssafStack = "";
    /**
     * Defaults to 30 and is only stored and returned here; setSSAFTimeOut accepts any int, zero
     * and negative values included.
     */
    private int ssafTimeOut = 30;
    /**
     * Updated by both page-view methods after they call send, even when send drops the event for
     * lack of a visitor id.
     */
    private String previousPageUrl = "";

    public static SSAFMetricsProvider getInstance() {
        return INSTANCE;
    }

    /** The metrics name of the device authentication kind. */
    public static String getSSAFDeviceAuthValue(DeviceAuthenticator.DeviceAuthType type) {
        // Only SNAP maps to "SNAP"; every other value, null included, gives "EAP".
        return type == DeviceAuthenticator.DeviceAuthType.SNAP ? "SNAP" : "EAP";
    }

    public String getAdobe_MCID() {
        return adobe_MCID;
    }

    public void setAdobe_MCID(String mcid) {
        // Setting null or "" stops event sending again, since send checks this value first.
        this.adobe_MCID = mcid == null ? "" : mcid;
    }

    public void setAndroid_id(String androidId) {
        this.android_id = androidId == null ? "" : androidId;
    }

    /** The device id metrics are keyed by. */
    public String getAdvertisingID() {
        // Returns the value given to setAndroid_id, or "" until it is set.
        return android_id;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion == null ? "" : appVersion;
    }

    public String getSSAFStack() {
        return ssafStack;
    }

    public void setSSAFStack(String stack) {
        this.ssafStack = stack == null ? "" : stack;
    }

    public int getSSAFTimeOut() {
        return ssafTimeOut;
    }

    public void setSSAFTimeOut(int timeOut) {
        this.ssafTimeOut = timeOut;
    }

    public String getPreviousPageUrl() {
        return previousPageUrl;
    }

    public void setPreviousPageUrl(String url) {
        this.previousPageUrl = url == null ? "" : url;
    }

    /** The authsvc page events are reported against. */
    public String getAuthsvcEndPoint() {
        return "/mga/sps/authsvc";
    }

    /** "adobe_mc=MCMID%3D..." for web pages opened from the login screens. */
    public String encoded_appendAdobe_mc() {
        // Example: an MCID of abc gives "adobe_mc=MCMID%3Dabc", with the equals sign
        // percent-encoded.
        return "adobe_mc=" + java.net.URLEncoder.encode("MCMID=" + adobe_MCID);
    }

    /** "visitor_id=..." for web pages opened from the login screens. */
    public String addVisitorCookie() {
        // Unlike encoded_appendAdobe_mc, the MCID goes in unencoded, and an empty MCID gives
        // "visitor_id=".
        return "visitor_id=" + adobe_MCID;
    }

    /** The cookie that routes calls to the SSAF stack. */
    public String addAzureSSAFStackCookie() {
        // Gives "azure_ssaf_stack=" until setSSAFStack stores a value.
        return "azure_ssaf_stack=" + ssafStack;
    }

    // ---------------------------------------------------------------- events

    private void send(String action, String code, JSONObject details) {
        // Events without a visitor id are dropped, not queued, so nothing is sent later when the
        // id arrives.
        if (adobe_MCID.isEmpty()) {
            return;
        }
        try {
            // The ids object is built afresh for each event, so a value changed through a setter
            // applies from the next event on.
            JSONObject ids = new JSONObject().put("mcid", adobe_MCID).put("androidId", android_id)
                    .put("appVersion", appVersion);
            // ts is the wall-clock time of this call, in milliseconds since the epoch.
            JSONObject time = new JSONObject().put("ts", System.currentTimeMillis());
            tracker.sendTrackingEvent(action, code, details, ids, time);
        } catch (JSONException e) {
            // A JSONException is logged and swallowed, so callers never see the failure.
            LogUtil.LogMe("SSAF - event not sent: " + e.getMessage());
        }
    }

    public void pageTracking(String pageUrl, String pageName, String userId, String language) {
        try {
            // JSONObject.put with a null value removes the key, so null arguments are left out of
            // the details; for example, a null userId gives no userId key.
            send("pageView", pageName, new JSONObject().put("pageUrl", pageUrl).put("pageName", pageName)
                    .put("userId", userId).put("language", language));
            // Skipped if building the details threw, so a failed page view leaves the previous URL
            // in place.
            previousPageUrl = pageUrl;
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }

    public void pageTrackingAuthenticated(String pageUrl, String pageName, String flowType, String userId, String appType,
                                          String userType, String language, Object errorTitle) {
        try {
            // A null errorTitle is sent as "" and any other object as its String.valueOf text, so
            // the error key is always present.
            send("pageView", pageName, new JSONObject().put("pageUrl", pageUrl).put("pageName", pageName)
                    .put("flowType", flowType).put("userId", userId).put("appType", appType).put("userType", userType)
                    .put("language", language).put("error", errorTitle == null ? "" : String.valueOf(errorTitle)));
            previousPageUrl = pageUrl;
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }

    public void linkTracking(String pageUrl, String linkName, String linkPosition) {
        try {
            // The event code is the link name, and a link tap does not change previousPageUrl.
            send("linkClick", linkName, new JSONObject().put("pageUrl", pageUrl).put("linkName", linkName)
                    .put("linkPosition", linkPosition));
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }

    public void eventTracking(String authMethod, String authFlow, String eventType, String eventName, String pageUrl,
                              String pageName, String linkPosition, Boolean success, String errorCode, int statusCode,
                              int attempt, String accessId, String userId, String appType, String accountType,
                              int showPasswordCount, int hidePasswordCount) {
        try {
            // A null success counts as false through Boolean.TRUE.equals, so the success key is
            // always present as a boolean; eventType and eventName become the action and the code.
            send(eventType, eventName, new JSONObject().put("authMethod", authMethod).put("authFlow", authFlow)
                    .put("pageUrl", pageUrl).put("pageName", pageName).put("linkPosition", linkPosition)
                    .put("success", Boolean.TRUE.equals(success)).put("errorCode", errorCode).put("statusCode", statusCode)
                    .put("attempt", attempt).put("accessId", accessId).put("userId", userId).put("appType", appType)
                    .put("accountType", accountType).put("showPasswordCount", showPasswordCount)
                    .put("hidePasswordCount", hidePasswordCount));
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }

    public void eventTrackingSeamless(String source, String scenario, String language, String authMethod, String authFlow,
                                      String eventType, String eventName, String pageUrl, String pageName,
                                      String linkPosition, boolean success, String errorCode, int statusCode, int attempt,
                                      String accessId, String userId, String appType, String accountType,
                                      int showPasswordCount, int hidePasswordCount) {
        try {
            // Sends the same details as eventTracking plus source, scenario and language; success
            // is a primitive here, so it can't be null.
            send(eventType, eventName, new JSONObject().put("source", source).put("scenario", scenario)
                    .put("language", language).put("authMethod", authMethod).put("authFlow", authFlow)
                    .put("pageUrl", pageUrl).put("pageName", pageName).put("linkPosition", linkPosition)
                    .put("success", success).put("errorCode", errorCode).put("statusCode", statusCode)
                    .put("attempt", attempt).put("accessId", accessId).put("userId", userId).put("appType", appType)
                    .put("accountType", accountType).put("showPasswordCount", showPasswordCount)
                    .put("hidePasswordCount", hidePasswordCount));
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }

    public void eventTrackingNonLogin(String eventType, String eventName, String pageUrl, String linkName,
                                      String linkPosition, String errorCode, int statusCode) {
        try {
            // Carries no user or auth fields, and like every other event it still needs a visitor
            // id to be sent.
            send(eventType, eventName, new JSONObject().put("pageUrl", pageUrl).put("linkName", linkName)
                    .put("linkPosition", linkPosition).put("errorCode", errorCode).put("statusCode", statusCode));
        } catch (JSONException e) {
            LogUtil.LogMe("SSAF - " + e.getMessage());
        }
    }
}
