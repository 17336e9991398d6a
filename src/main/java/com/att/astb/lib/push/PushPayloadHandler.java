/*
 * Turns push, QR and SMS inputs into a PushDataBean and starts QRCodeAuth or PushAuthFlow. Push
 * maps are read key by key, with defaults for missing keys. QR links supply a device_code query
 * parameter. SMS links supply a trust token in their last path segment; the token is sent to the
 * trust-token-state endpoint, and that endpoint's JSON reply fills the bean. All methods are
 * static and share one static bean field. Most failures before a flow starts go to the listener as
 * 5003; a failed trust-token-state request is instead logged remotely and shown on
 * QRSignInErrorActivity.
 */
package com.att.astb.lib.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.att.astb.lib.authentication.PushAuthFlow;
import com.att.astb.lib.authentication.QRCodeAuth;
import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.PushProcessListener;
import com.att.astb.lib.comm.util.handler.ResultCallback;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.constants.HaloCPushType;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.ui.QRSignInErrorActivity;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloCHttpProvider;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushPayloadHandler {
    private static final String TAG = "HaloCPushAuth: ";

    /**
     * Holds the bean built most recently; each parse and each failure screen replaces it with a
     * new instance.
     */
    private static PushDataBean pushDataBean;

    /**
     * Builds a placeholder bean with an empty user id and type and English text, so the error
     * screen has data even though no payload was parsed. The listener is handed to the activity
     * rather than called here.
     */
    private static void invokeAuthFailureActivity(Context context, PushProcessListener exceptionCallback, HaloCPushType haloCPushType, String errorCode, String errorDesc) {
        // To show general Push auth failure screen
        pushDataBean = new PushDataBean();
        pushDataBean.setUserId("");
        pushDataBean.setUserType("");
        pushDataBean.setLang("en");
        QRSignInErrorActivity.startQRSignInErrorActivity(context, pushDataBean, exceptionCallback, haloCPushType, HaloCPushAction.NONE, errorCode, errorDesc);
    }

    /**
     * The request runs through HaloCHttpProvider and answers through the ResultCallback. Success
     * continues into JSON parsing; failure ends on the error screen.
     */
    private static void invokeTrustTokenStateAPI(Context context, final String trustToken, PushProcessListener exceptionCallback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        // To get the Push data and start Push Auth flow
        HaloCHttpProvider.trustTokenStateRequest(context, trustToken, new ResultCallback() {
            @Override
            public void onFailed(Object error) {
                LogUtil.LogMe(TAG + "invokeTrustTokenStateAPI Failed: " + error);

                // These defaults remain if parsing fails part way, and trID stays empty unless a
                // JSON error carries a trid.
                String errorCode = "";
                String errorDesc = "";
                String trID = "";

                try {
                    LogUtil.LogMe(TAG + "SMS_HTSTATE failure - " + error.toString());
                    // Error text containing the "ERROR-->" marker is not parsed; it maps straight
                    // to code 600 and that code's standard text.
                    if (error.toString().contains("ERROR-->")) {
                        errorCode = "600";
                        errorDesc = HaloErrorUtil.getErrorText(errorCode);
                        LogUtil.LogMe(TAG + "SMS_HTSTATE failure - errorCode: " + errorCode + ", errorDesc: " + errorDesc);
                    } else {
                        // For example {"error":"x","error_description":"y","trid":"t"} gives
                        // errorCode "y", errorDesc "x" and trID "t".
                        JSONObject errorObj = new JSONObject(error.toString());
                        errorCode = errorObj.optString("error_description");
                        errorDesc = errorObj.optString("error");
                        trID = errorObj.optString("trid", "");
                        // If error_description is missing or empty, the code falls back to 500
                        // with its standard text, and any trid read above is kept.
                        if (TextUtils.isEmpty(errorCode)) {
                            errorCode = "500";
                            errorDesc = HaloErrorUtil.getErrorText("500");
                        }
                    }
                } catch (Exception exception) {
                    LogUtil.LogMe(TAG + "SMS_HTSTATE failure parsing - " + exception.getMessage());
                    errorCode = "500";
                    errorDesc = HaloErrorUtil.getErrorText("500");
                }

                // Runs whether or not parsing succeeded, so unmarked non-JSON errors are logged
                // and shown with code 500 and its standard text.
                ErrorLogSender errorLogSender = new ErrorLogSender();
                // The log is tagged SMS_HTSTATE and SDK_FAILURE and is sent before the error
                // screen opens.
                errorLogSender.sendErrorLog(trID, "", "SMS_HTSTATE", "", errorCode, errorDesc, "SDK_FAILURE", "");

                invokeAuthFailureActivity(context, exceptionCallback, haloCPushType, errorCode, errorDesc);
            }

            @Override
            public void onSuccess(String data) {
                LogUtil.LogMe(TAG + "invokeTrustTokenStateAPI Success: " + data);

                // Fetching Push data and starting Push Auth flow
                retrievePushDataFromTrustTokenResponse(context, data, exceptionCallback, haloCPushType, shapeSecurity);
            }
        });
    }

    /**
     * A null or empty map fails at once with 5003; otherwise the map is parsed and one of the
     * flows is started.
     */
    public static void processPushPayload(Context context, Map<String, String> pushData, PushProcessListener callback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        if (pushData != null && pushData.size() > 0) {
            LogUtil.LogMe(TAG + "Push data received from Notification Message");
            retrievePushDataFromPushNotification(context, pushData, callback, haloCPushType, shapeSecurity);
        } else {
            callback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", "Push data is null or empty"));
        }
    }

    /**
     * pushData must not be null, since toString is called on it; handleQRPayload checks this
     * first. A failure here is always reported with type QR, whatever haloCPushType was passed.
     */
    public static void processQRPayload(Context context, Uri pushData, PushProcessListener callback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        if (!TextUtils.isEmpty(pushData.toString())) {
            try {
                // Returns null when the link has no device_code, and that null is passed on to
                // QRCodeAuth unchanged. Opaque URIs make this call throw, and that lands in the
                // catch below.
                String deviceCode = pushData.getQueryParameter("device_code");

                LogUtil.LogMe(TAG + "SDK QR code received");

                // Putting the null PushDataBean case because if QR flow can be invoke using Push data and device code as well
                QRCodeAuth.start(context, deviceCode, null, callback, haloCPushType, shapeSecurity);
            } catch (Exception exception) {
                LogUtil.LogMe(TAG + exception.getMessage());
                callback.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "Couldn't retrieve device_code from QR"));
            }
        } else {
            callback.onResponse(HaloCPushStatus.FAILURE, HaloCPushType.QR, HaloCPushAction.NONE, new SDKError("5003", "QR code is null or empty"));
        }
    }

    public static void processSMSPayload(Context context, Uri pushData, PushProcessListener exceptionCallback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        if (!TextUtils.isEmpty(pushData.toString())) {
            try {
                // For example, a link ending in "/abc" yields "abc" as the trust token. A link
                // with no path segments yields null, which is still sent to the API.
                String smsData = pushData.getLastPathSegment();
                LogUtil.LogMe(TAG + "SDK Trust token from SMS received");

                invokeTrustTokenStateAPI(context, smsData, exceptionCallback, haloCPushType, shapeSecurity);
            } catch (Exception exception) {
                LogUtil.LogMe(TAG + exception.getMessage());
                exceptionCallback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", exception.getMessage()));
            }
        } else {
            exceptionCallback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", "SMS data is null or empty"));
        }
    }

    /**
     * getOrDefault replaces only absent keys; a key present with a null value stays null in the
     * bean.
     */
    private static void retrievePushDataFromPushNotification(Context context, Map<String, String> pushData, PushProcessListener callback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        pushDataBean = new PushDataBean();
        try {
            pushDataBean.setAlert(pushData.getOrDefault("alert", ""));
            pushDataBean.setSound(pushData.getOrDefault("sound", ""));
            pushDataBean.setTitle(pushData.getOrDefault("title", ""));
            pushDataBean.setVerificationUriComplete(pushData.getOrDefault("verification_uri_complete", ""));
            pushDataBean.setDenyUri(pushData.getOrDefault("deny_uri", ""));
            pushDataBean.setAuthReqId(pushData.getOrDefault("auth_req_id", ""));
            pushDataBean.setFlowType(pushData.getOrDefault("flow_type", ""));
            pushDataBean.setContext(pushData.getOrDefault("context", ""));
            pushDataBean.setPushExp(pushData.getOrDefault("push_exp", ""));
            pushDataBean.setState(pushData.getOrDefault("state", ""));
            // Language is normalised to two values: "sp" or "es" in any case gives "es", and
            // anything else, including empty, gives "en". For example, "SP" becomes "es" and "fr"
            // becomes "en".
            String lang = pushData.getOrDefault("lang", "en");

            if (!TextUtils.isEmpty(lang)) {
                if (lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es")) {
                    pushDataBean.setLang("es");
                } else {
                    pushDataBean.setLang("en");
                }
            } else {
                pushDataBean.setLang("en");
            }

            // When the payload has no client_id, the SDK's current client id is used.
            pushDataBean.setClientId(pushData.getOrDefault("client_id", VariableKeeper.currentClientID));
            pushDataBean.setClientRedirectUri(pushData.getOrDefault("client_redirect_uri", ""));
            pushDataBean.setTrId(pushData.getOrDefault("trid", ""));
            pushDataBean.setDeviceOS(pushData.getOrDefault("device_info_OS", ""));

            // flow_type is compared case-insensitively: "SIWMA" starts the QR flow with no device
            // code, "savedIds" starts PushAuthFlow, and any other value, including empty, is
            // rejected with 5003.
            if (!TextUtils.isEmpty(pushDataBean.getFlowType()) && pushDataBean.getFlowType().equalsIgnoreCase("SIWMA")) {

                LogUtil.LogMe(TAG + "QR Push Sign In flow!");

                // Starting the QR Auth flow
                QRCodeAuth.start(context, null, pushDataBean, callback, haloCPushType, shapeSecurity);
            } else if (!TextUtils.isEmpty(pushDataBean.getFlowType()) && pushDataBean.getFlowType().equalsIgnoreCase("savedIds")) {

                LogUtil.LogMe(TAG + "MASS Push Sign In flow!");

                // Starting the Push Auth flow
                PushAuthFlow.start(context, pushDataBean, callback, haloCPushType, shapeSecurity);
            } else {
                callback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", "Not a valid Push payload for SDK!"));
            }
        } catch (Exception exception) {
            // This also catches exceptions thrown synchronously while either flow starts, which
            // are reported as a parsing failure.
            callback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", "Push payload parsing failed!"));
        }
    }

    /**
     * Unlike the push-map path, this path does not check flow_type and always starts PushAuthFlow.
     * client_id also has no fallback to the current client id here.
     */
    private static void retrievePushDataFromTrustTokenResponse(Context context, String trustTokenResponse, PushProcessListener exceptionCallback, HaloCPushType haloCPushType, ShapeSecurity shapeSecurity) {
        pushDataBean = new PushDataBean();
        try {
            // Only invalid JSON is caught below; other exceptions, including any from
            // PushAuthFlow.start, propagate out of onSuccess.
            JSONObject obj = new JSONObject(trustTokenResponse);
            pushDataBean.setVerificationUriComplete(obj.optString("verification_uri_complete"));
            pushDataBean.setDenyUri(obj.optString("deny_uri"));
            pushDataBean.setAuthReqId(obj.optString("auth_req_id"));
            pushDataBean.setFlowType(obj.optString("flow_type"));
            pushDataBean.setContext(obj.optString("context"));
            pushDataBean.setPushExp(obj.optString("push_exp"));
            pushDataBean.setState(obj.optString("state"));
            // optString returns "" for a missing key rather than null, so no empty check is
            // needed; a missing lang gives "en".
            String lang = obj.optString("lang");
            if (lang.equalsIgnoreCase("sp") || lang.equalsIgnoreCase("es")) {
                pushDataBean.setLang("es");
            } else {
                pushDataBean.setLang("en");
            }
            pushDataBean.setClientId(obj.optString("client_id"));
            pushDataBean.setClientRedirectUri(obj.optString("client_redirect_uri"));
            pushDataBean.setTrId(obj.optString("trid"));

            // Starting the Push Auth flow
            PushAuthFlow.start(context, pushDataBean, exceptionCallback, haloCPushType, shapeSecurity);
        } catch (JSONException e) {
            exceptionCallback.onResponse(HaloCPushStatus.FAILURE, haloCPushType, HaloCPushAction.NONE, new SDKError("5003", "Retrieving Push data from SMS flow failed"));
        }
    }
}
