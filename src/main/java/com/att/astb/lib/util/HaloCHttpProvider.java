/*
 * Wraps the library's backend REST calls as static one-shot helpers. Each helper builds a YesHttp
 * request whose body, headers and timeouts come from anonymous overrides, then passes it to
 * YesHttpEngine.getYesHttpEngine().send. Most helpers build and send inside
 * HeavyTaskRunner.runTask, read a top-level status field from the reply and turn it into onSuccess
 * or onFailed on the caller's callback; transport errors from the ErrorListener also go to
 * onFailed. requestAccessToken and tokenAuthenticatorRequest send without HeavyTaskRunner and
 * report through HaloX token and authsvc listeners, the second leaving reply handling to
 * TokenAuthenticatorRequest. DeviceMetadataUtil supplies the User-Agent and device fields, and
 * SSAFMetricsProvider holds the analytics stack value that one call stores and later calls send
 * back.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.beans.UpdateDeviceInfoBean;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.comm.util.handler.ResultCallback;
import com.att.astb.lib.constants.Constants;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.MyConveyor.util.HeavyTaskRunner;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields; every method is static and each call builds a fresh request object. Calls share
 * only what they read from outside, such as DeviceMetadataUtil, EndpointsManager, the process-wide
 * cookie handler and the SSAF stack value kept by SSAFMetricsProvider.
 */
public class HaloCHttpProvider {

    /**
     * Sends the tokens held in pushDataBean to REQUEST_URL2_PUSH, authorised by the bean's access
     * token as a bearer header. The reply counts as success only when its status field equals
     * success, ignoring case. For example {"status":"SUCCESS"} reaches onSuccess with the raw
     * body, {"status":"pending"} or a body with no status reaches onFailed with the raw body, and
     * a body that is not JSON reaches onFailed with the parse exception's message.
     */
    public static void pushAuthorizeRequest(final String REQUEST_URL2_PUSH, final PushDataBean pushDataBean, final ResultCallback resultCallback) {
        // The request is built and sent inside the Tasker, so the bean getters and
        // DeviceMetadataUtil are read when the task runs, not when this method is called.
        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                JsonRequest pushAuthorizeRequest =
                        new JsonRequest(REQUEST_URL2_PUSH,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            LogUtil.LogMe("HaloCHttpProviderpushAuthorizeRequest Response: " + response);
                                            JSONObject jsonObj = new JSONObject(response);
                                            // A missing status becomes the empty string, so the
                                            // comparison below falls through to onFailed instead
                                            // of throwing.
                                            String name = jsonObj.has("status") ? jsonObj.getString("status") : "";

                                            if (name.equalsIgnoreCase("success")) {
                                                resultCallback.onSuccess(response);
                                            } else {
                                                resultCallback.onFailed(response);
                                            }
                                        } catch (Exception e) {
                                            // The try wraps the callbacks too, so an exception
                                            // thrown from inside onSuccess or onFailed is also
                                            // caught here and its message is passed to onFailed.
                                            resultCallback.onFailed(e.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                LogUtil.LogMe("HaloCHttpProviderpushAuthorizeRequest onErrorResponse: " + error.getMessage());
                                // Transport failures pass only the error message string, the same
                                // type as the raw bodies passed on a non-success status, so
                                // callers tell them apart by content alone.
                                resultCallback.onFailed(error.getMessage());
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {

                            @Override
                            public int getConnectTimeout() {
                                // 60000 ms, a 60 second connect limit, matching the other push and
                                // authorize calls in this class.
                                return 60000;
                            }

                            @Override
                            public String JsonBodyBuilder() {
                                JSONObject jsonParam = new JSONObject();
                                try {
                                    // id_token is sent only when non-empty; eap_id_token needs
                                    // isEAPSuccess() as well, so whenever isEAPSuccess() is false
                                    // the EAP token is left out even if it is set.
                                    if (!TextUtils.isEmpty(pushDataBean.getIdToken()))
                                        jsonParam.put("id_token", pushDataBean.getIdToken());
                                    if (pushDataBean.isEAPSuccess() && !TextUtils.isEmpty(pushDataBean.getEapIdToken())) {
                                        jsonParam.put("eap_id_token", pushDataBean.getEapIdToken());
                                    }
                                    // refresh_token_list is added whenever the list is non-null,
                                    // including when it is empty.
                                    if (pushDataBean.getRefreshTokenList() != null) {
                                        jsonParam.put("refresh_token_list", pushDataBean.getRefreshTokenList());
                                    }

                                } catch (JSONException ex) {
                                    // A JSONException is only logged; the body still sent holds
                                    // whatever keys were put before it.
                                    LogUtil.LogMe("pushAuthorizeRequest Error: " + ex.getLocalizedMessage());
                                }
                                // Only the key names are logged, not the token values.
                                LogUtil.LogMe("HaloCHttpProviderpushAuthorizeRequest request body keys: " + jsonParam.names());
                                return jsonParam.toString();
                            }

                            @Override
                            public void getHeaders(Map<String, String> headerParams) {
                                headerParams.put("Content-Type", "application/json");
                                headerParams.put("accept", "application/json");
                                // The access token is concatenated as it is; a null token becomes
                                // the text null after the bearer prefix.
                                headerParams.put("Authorization", "bearer " + pushDataBean.getAccessToken());
                                // User-Agent is added only when DeviceMetadataUtil returns a
                                // non-empty value; otherwise this override adds none.
                                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                                    headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                                }
                            }
                        };

                // Results arrive only through resultCallback; the method itself returns nothing.
                YesHttpEngine.getYesHttpEngine().send(pushAuthorizeRequest);
            }
        });
    }

    /**
     * Sends each non-null device field of updateDeviceInfoBean, authorised by its access token.
     * Reports through a ResponseCallback whose onFailed receives either the raw body (non-success
     * status or unparsable reply) or the YesHttpError object itself on a transport failure.
     */
    public static void updateDeviceInfoRequest(final String url, UpdateDeviceInfoBean updateDeviceInfoBean, final ResponseCallback resultCallback) {
        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                JsonRequest pushAuthorizeRequest =
                        new JsonRequest(url,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            Log.d("HaloCHttpProvider", "updateDeviceInfoRequest Response: " + response);
                                            JSONObject jsonObj = new JSONObject(response);
                                            String status = jsonObj.has("status") ? jsonObj.getString("status") : "";
                                            // Unlike the other handlers here, success is a
                                            // substring test after upper-casing, so status values
                                            // success, SUCCESS and partial_success all pass, while
                                            // a missing status (the empty string) fails.
                                            if (status.toUpperCase().contains("SUCCESS")) {
                                                resultCallback.onSuccess(response);
                                            } else {
                                                resultCallback.onFailed(response);
                                            }
                                        } catch (Exception e) {
                                            // A parse failure passes the raw body rather than the
                                            // exception message, so the callback always sees what
                                            // the server returned.
                                            resultCallback.onFailed(response);
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                Log.d("HaloCHttpProvider", "updateDeviceInfoRequest onErrorResponse: " + error.getMessage());
                                // The whole YesHttpError is passed on, not just its message, so
                                // ResponseCallback.onFailed is called with both a YesHttpError and
                                // the String bodies above.
                                resultCallback.onFailed(error);
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {

                            @Override
                            public int getConnectTimeout() {
                                // 3000 ms, a 3 second connect limit, far shorter than the 60
                                // seconds used by the push and authorize calls.
                                return 3000;
                            }

                            @Override
                            public String JsonBodyBuilder() {
                                JSONObject jsonParam = new JSONObject();
                                try {
                                    // Each field is copied only when non-null, so a null getter
                                    // leaves its key out of the body, while an empty string is
                                    // still sent.
                                    if (updateDeviceInfoBean.getDeviceIdentifier() != null) {
                                        jsonParam.put("deviceIdentifier", updateDeviceInfoBean.getDeviceIdentifier());
                                    }
                                    if (updateDeviceInfoBean.getDeviceOS() != null) {
                                        jsonParam.put("deviceOS", updateDeviceInfoBean.getDeviceOS());
                                    }
                                    if (updateDeviceInfoBean.getPushToken() != null) {
                                        jsonParam.put("pushToken", updateDeviceInfoBean.getPushToken());
                                    }
                                    if (updateDeviceInfoBean.getDeviceMake() != null) {
                                        jsonParam.put("deviceMake", updateDeviceInfoBean.getDeviceMake());
                                    }
                                    if (updateDeviceInfoBean.getDeviceModel() != null) {
                                        jsonParam.put("deviceModel", updateDeviceInfoBean.getDeviceModel());
                                    }
                                    if (updateDeviceInfoBean.getDeviceType() != null) {
                                        jsonParam.put("deviceType", updateDeviceInfoBean.getDeviceType());
                                    }
                                    if (updateDeviceInfoBean.getDeviceOSVersion() != null) {
                                        jsonParam.put("deviceOSVersion", updateDeviceInfoBean.getDeviceOSVersion());
                                    }
                                    if (updateDeviceInfoBean.getMkUUID() != null) {
                                        jsonParam.put("mkUUID", updateDeviceInfoBean.getMkUUID());
                                    }
                                    if (updateDeviceInfoBean.getMkVersion() != null) {
                                        jsonParam.put("mkVersion", updateDeviceInfoBean.getMkVersion());
                                    }
                                    if (updateDeviceInfoBean.getMkSDKVersion() != null) {
                                        jsonParam.put("mkSDKVersion", updateDeviceInfoBean.getMkSDKVersion());
                                    }
                                    if (updateDeviceInfoBean.getMkLanguage() != null) {
                                        jsonParam.put("mkLanguage", updateDeviceInfoBean.getMkLanguage());
                                    }
                                    if (updateDeviceInfoBean.getEapToken() != null) {
                                        jsonParam.put("eapToken", updateDeviceInfoBean.getEapToken());
                                    }
                                    if (updateDeviceInfoBean.getMspToken() != null) {
                                        jsonParam.put("mspToken", updateDeviceInfoBean.getMspToken());
                                    }
                                } catch (JSONException ex) {
                                    LogUtil.LogMe("updateDeviceInfoRequest Error: " + ex.getLocalizedMessage());
                                }
                                Log.d("HaloCHttpProvider", "updateDeviceInfoRequest request body keys: " + jsonParam.names());
                                return jsonParam.toString();
                            }

                            @Override
                            public void getHeaders(Map<String, String> headerParams) {
                                headerParams.put("Content-Type", "application/json");
                                headerParams.put("accept", "application/json");
                                // The bearer token comes from updateDeviceInfoBean, not from a
                                // PushDataBean as in the other authorised calls.
                                headerParams.put("Authorization", "bearer " + updateDeviceInfoBean.getAccessToken());
                                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                                    headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                                }
                            }
                        };

                YesHttpEngine.getYesHttpEngine().send(pushAuthorizeRequest);
            }
        });
    }

    /**
     * Sends a GET to REQUEST_URL2_PUSH as a StringRequest with no JSON body, and applies the same
     * status rule as pushAuthorizeRequest: only a status equal to success, ignoring case, reaches
     * onSuccess.
     */
    public static void pushDeclineRequest(final String REQUEST_URL2_PUSH, final PushDataBean pushDataBean, final ResultCallback resultCallback) {
        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                StringRequest pushDeclineRequest = new StringRequest(HttpMethod.GET,
                        REQUEST_URL2_PUSH,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                try {
                                    LogUtil.LogMe("HaloCHttpProviderpushDeclineRequest Response: " + response);

                                    JSONObject jsonObj = new JSONObject(response);

                                    String name = jsonObj.has("status") ? jsonObj.getString("status") : "";

                                    if (name.equalsIgnoreCase("success")) {
                                        resultCallback.onSuccess(response);
                                    } else {
                                        resultCallback.onFailed(response);
                                    }
                                } catch (Exception e) {
                                    resultCallback.onFailed(e.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError error) {
                        LogUtil.LogMe("HaloCHttpProviderpushDeclineRequest onErrorResponse: " + error.getMessage());
                        resultCallback.onFailed(error.getMessage());
                    }
                },
                        HaloXCommonCore.yeslog,
                        (short) 2) {

                    @Override
                    public void getHeaders(Map<String, String> headerParams) {
                        // Delegates to the base StringRequest headers only, so no bearer token or
                        // DeviceMetadataUtil User-Agent is added here, unlike the JSON calls.
                        super.getHeaders(headerParams);
                    }
                };


                YesHttpEngine.getYesHttpEngine().send(pushDeclineRequest);
            }
        });
    }

    /**
     * Sends mspToken, eapToken and id_token, each only when non-empty, plus a fixed deviceOS to
     * REQUEST_URL2_AUTHORIZE, authorised by the bean's access token. Status handling matches
     * pushAuthorizeRequest.
     */
    public static void userAuthorizeRequest(final String REQUEST_URL2_AUTHORIZE, final PushDataBean pushDataBean, final ResultCallback resultCallback) {
        // The URL is logged on the calling thread, before the task is handed to HeavyTaskRunner.
        LogUtil.LogMe("HaloCHttpProvideruserAuthorizeRequest URL: " + REQUEST_URL2_AUTHORIZE);

        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                JsonRequest pushAuthorizeRequest =
                        new JsonRequest(REQUEST_URL2_AUTHORIZE,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            LogUtil.LogMe("HaloCHttpProvideruserAuthorizeRequest Response: " + response);

                                            JSONObject jsonObj = new JSONObject(response);
                                            String name = jsonObj.has("status") ? jsonObj.getString("status") : "";
                                            if (name.equalsIgnoreCase("success")) {
                                                resultCallback.onSuccess(response);
                                            } else {
                                                resultCallback.onFailed(response);
                                            }
                                        } catch (Exception e) {
                                            resultCallback.onFailed(e.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                LogUtil.LogMe("HaloCHttpProvideruserAuthorizeRequest onErrorResponse: " + error.getMessage());
                                resultCallback.onFailed(error.getMessage());
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {


                            @Override
                            public int getConnectTimeout() {
                                return 60000;
                            }

                            @Override
                            public String JsonBodyBuilder() {
                                JSONObject jsonParam = new JSONObject();
                                try {
                                    if (!TextUtils.isEmpty(pushDataBean.getMspToken())) {
                                        jsonParam.put("mspToken", pushDataBean.getMspToken());
                                    }
                                    if (!TextUtils.isEmpty(pushDataBean.getEapToken())) {
                                        jsonParam.put("eapToken", pushDataBean.getEapToken());
                                    }
                                    if (!TextUtils.isEmpty(pushDataBean.getIdToken())) {
                                        jsonParam.put("id_token", pushDataBean.getIdToken());
                                    }
                                    // deviceOS is always present, so a bean with no tokens still
                                    // yields the body {"deviceOS":"Android"}.
                                    jsonParam.put("deviceOS", "Android");
                                } catch (JSONException ex) {
                                    LogUtil.LogMe("userAuthorizeRequest Error: " + ex.getLocalizedMessage());
                                }
                                return jsonParam.toString();
                            }

                            @Override
                            public void getHeaders(Map<String, String> headerParams) {
                                headerParams.put("Content-Type", "application/json");
                                headerParams.put("accept", "application/json");
                                headerParams.put("Authorization", "bearer " + pushDataBean.getAccessToken());
                                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                                    headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                                }
                            }
                        };

                YesHttpEngine.getYesHttpEngine().send(pushAuthorizeRequest);
            }
        });
    }


    /**
     * GET counterpart of userAuthorizeRequest: a StringRequest to REQUEST_URL2_AUTHORIZE with no
     * JSON body and only the base headers, using the same success-status rule.
     */
    public static void userDenyRequest(final String REQUEST_URL2_AUTHORIZE, final PushDataBean pushDataBean, final ResultCallback resultCallback) {
        LogUtil.LogMe("HaloCHttpProvideruserDenyRequest URL: " + REQUEST_URL2_AUTHORIZE);

        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                StringRequest userDenyRequest =
                        new StringRequest(HttpMethod.GET, REQUEST_URL2_AUTHORIZE,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            LogUtil.LogMe("HaloCHttpProvideruserDenyRequest Response: " + response);

                                            JSONObject jsonObj = new JSONObject(response);
                                            String name = jsonObj.has("status") ? jsonObj.getString("status") : "";
                                            if (name.equalsIgnoreCase("success")) {
                                                resultCallback.onSuccess(response);
                                            } else {
                                                resultCallback.onFailed(response);
                                            }
                                        } catch (Exception e) {
                                            resultCallback.onFailed(e.getMessage());
                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                LogUtil.LogMe("HaloCHttpProvideruserDenyRequest onErrorResponse: " + error.getMessage());
                                resultCallback.onFailed(error.getMessage());
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {

                    @Override
                    public void getHeaders(Map<String, String> headerParams) {
                        // No bearer token or User-Agent is added here; only what the base
                        // StringRequest supplies.
                        super.getHeaders(headerParams);
                    }
                };

                YesHttpEngine.getYesHttpEngine().send(userDenyRequest);
            }
        });
    }


    /**
     * Resolves the state endpoint from EndpointsManager and sends device_code and deviceOS with
     * the bean's bearer token. No status field is inspected: any reply that parses as a JSON
     * object reaches onSuccess unchanged, so {"status":"failed"} still counts as success, while a
     * non-JSON body reaches onFailed with the parse message.
     */
    public static void hcasStateRequest(Context context, final String deviceCode, final PushDataBean pushDataBean, final ResultCallback resultCallback) {
        // The URL is resolved on the calling thread and only the resulting string is captured by
        // the task, so context is not used after this method returns.
        final String REQUEST_URL2_PUSH = EndpointsManager.getRequestUrlForHcasState(context);
        LogUtil.LogMe("HaloCHttpProviderhcasStateRequest Url: " + REQUEST_URL2_PUSH);

        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                JsonRequest jsonRequest =
                        new JsonRequest(REQUEST_URL2_PUSH,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            LogUtil.LogMe("HaloCHttpProviderhcasStateRequest Response: " + response);
                                            // only accepted when the response parses as JSON
                                            JSONObject jsonObj = new JSONObject(response);
                                            resultCallback.onSuccess(response);
                                        } catch (Exception e) {
                                            resultCallback.onFailed(e.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                LogUtil.LogMe("HaloCHttpProviderhcasStateRequest onErrorResponse: " + error.getMessage());
                                resultCallback.onFailed(error.getMessage());
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {

                            @Override
                            public int getConnectTimeout() {
                                return 60000;
                            }

                            @Override
                            public String JsonBodyBuilder() {
                                JSONObject jsonParam = new JSONObject();
                                try {
                                    // A null or empty deviceCode leaves device_code out, but
                                    // deviceOS is still sent.
                                    if (!TextUtils.isEmpty(deviceCode)) {
                                        jsonParam.put("device_code", deviceCode);
                                    }
                                    jsonParam.put("deviceOS", "Android");

                                } catch (JSONException ex) {
                                    LogUtil.LogMe("hcasStateRequest Error: " + ex.getLocalizedMessage());
                                }
                                LogUtil.LogMe("HaloCHttpProviderhcasStateRequest request body keys: " + jsonParam.names());
                                return jsonParam.toString();
                            }

                            @Override
                            public void getHeaders(Map<String, String> headerParams) {
                                headerParams.put("Content-Type", "application/json");
                                headerParams.put("accept", "application/json");
                                headerParams.put("Authorization", "bearer " + pushDataBean.getAccessToken());
                                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                                    headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                                }
                            }
                        };

                YesHttpEngine.getYesHttpEngine().send(jsonRequest);
            }
        });
    }


    /**
     * Sends deviceCode as halo_trust_token together with device metadata from DeviceMetadataUtil,
     * IntentConstants.mkUUId and LoginUtils, with no Authorization header. Every reply body the
     * text listener receives reaches onSuccess unparsed, so the caller decides what it means.
     */
    public static void trustTokenStateRequest(Context context, final String deviceCode, final ResultCallback resultCallback) {
        final String REQUEST_URL2_PUSH = EndpointsManager.getRequestUrlForTrustTokenStatePath(context);
        LogUtil.LogMe("HaloCHttpProvidertrustTokenStateRequest Url: " + REQUEST_URL2_PUSH);

        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                JsonRequest jsonRequest =
                        new JsonRequest(REQUEST_URL2_PUSH,
                                new TextBaseResponseListener() {
                                    @Override
                                    public void responseMe(String response) {
                                        try {
                                            LogUtil.LogMe("HaloCHttpProvidertrustTokenStateRequest Response: " + response);
                                            // Nothing is parsed here, so the catch only sees
                                            // exceptions thrown from inside onSuccess itself.
                                            resultCallback.onSuccess(response);
                                        } catch (Exception e) {
                                            resultCallback.onFailed(e.getMessage());
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                LogUtil.LogMe("HaloCHttpProvidertrustTokenStateRequest onErrorResponse: " + error.getMessage());
                                resultCallback.onFailed(error.getMessage());
                            }
                        },
                                HaloXCommonCore.yeslog,
                                (short) 2) {

                            @Override
                            public int getConnectTimeout() {
                                return 60000;
                            }

                            @Override
                            public String JsonBodyBuilder() {
                                JSONObject jsonParam = new JSONObject();
                                try {
                                    if (!TextUtils.isEmpty(deviceCode)) {
                                        jsonParam.put("halo_trust_token", deviceCode);
                                    }
                                    jsonParam.put("deviceOS", "Android");
                                    // These values are read when the body is built and put without
                                    // null checks, unlike updateDeviceInfoRequest, which copies
                                    // only non-null fields.
                                    jsonParam.put("deviceIdentifier", DeviceMetadataUtil.getDeviceIdentifier());
                                    jsonParam.put("deviceMake", DeviceMetadataUtil.getManufacturer());
                                    jsonParam.put("deviceModel", DeviceMetadataUtil.getModel());
                                    jsonParam.put("deviceType", DeviceMetadataUtil.getDeviceType());
                                    jsonParam.put("deviceOSVersion", DeviceMetadataUtil.getOsVersion());
                                    // IntentConstants.mkUUId is a static value read at send time,
                                    // so its value then is what is sent.
                                    jsonParam.put("mkUUID", IntentConstants.mkUUId);
                                    jsonParam.put("mkVersion", DeviceMetadataUtil.getLibraryVersion());
                                    jsonParam.put("mkSDKVersion", DeviceMetadataUtil.getSdkVersion());
                                    jsonParam.put("mkLanguage", LoginUtils.getLocaleCode());
                                } catch (JSONException ex) {
                                    LogUtil.LogMe("trustTokenStateRequest Error: " + ex.getLocalizedMessage());
                                }
                                LogUtil.LogMe("HaloCHttpProvidertrustTokenStateRequest request body keys: " + jsonParam.names());
                                return jsonParam.toString();
                            }

                            @Override
                            public void getHeaders(Map<String, String> headerParams) {
                                // Only content type, accept and an optional User-Agent are set;
                                // this call carries no bearer token.
                                headerParams.put("Content-Type", "application/json");
                                headerParams.put("accept", "application/json");
                                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                                    headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                                }
                            }
                        };

                YesHttpEngine.getYesHttpEngine().send(jsonRequest);
            }
        });
    }


    /**
     * Exchanges AuthZCode at clientAppInforBean.getRequestUrl() as a form-encoded POST with
     * grant_type authorization_code. It is sent without HeavyTaskRunner and reports through
     * tokenResponse; when tokenResponse is null every outcome is silently dropped.
     */
    public static void requestAccessToken(Context mCtx, final String AuthZCode, final ClientAppInforBean clientAppInforBean, final AccessTokenResponse tokenResponse, final Map<String, String> headers) {

        StringRequest tokenRequest = new StringRequest(HttpMethod.POST, clientAppInforBean.getRequestUrl(),
                new ObjectResponse(new UniversalCallBack<AuthsvcResponse, Object>() {

                    @Override
                    public void OnFailed(Object error) {
                        // The failure object is cast to MyError, so whatever ObjectResponse passes
                        // to OnFailed must be a MyError or the cast throws.
                        if (tokenResponse != null) {
                            tokenResponse.onTokenFailed(((MyError) error));
                        }
                    }

                    @Override
                    public void onSuccess(AuthsvcResponse response) {
                        if (tokenResponse != null) {
                            tokenResponse.onTokenSuccess(response);
                        }
                    }

                }) {
            // Gives ObjectResponse DefaultFailObject.class as the failure type and
            // AuthsvcResponse.class as the success type.
            @Override
            public Class getOnFailedInstance() {
                return DefaultFailObject.class;
            }

            @Override
            public Class getOnSuccessInstance() {
                return AuthsvcResponse.class;
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError error) {
                        HaloXCommonCore.yeslog.e("the onErrorResponse:" + error.getMessage());
                        if (tokenResponse != null) {
                            // Transport errors are wrapped in a MyError tagged tokenError, so
                            // tokenResponse.onTokenFailed receives a MyError on both failure
                            // paths.
                            tokenResponse.onTokenFailed(new MyError("tokenError", error.getMessage(), null));
                        }
                    }
                }, HaloXCommonCore.yeslog, (short) 2) {


            @Override
            public int getConnectTimeout() {
                // Constants.MIGRATION_TIMEOUT is treated as seconds and multiplied into
                // milliseconds; getReadTimeout below uses the same value.
                return Constants.MIGRATION_TIMEOUT * 1000;
            }

            @Override
            public void getHeaders(Map<String, String> headerParams) {
                // Content-Type is put first, so a caller header of the same name replaces it. The
                // User-Agent check ignores case: a caller key user-agent suppresses the system
                // fallback below.
                headerParams.put("Content-Type", "application/x-www-form-urlencoded");
                boolean userAgent = false;
                if (headers != null && !headers.isEmpty()) {
                    Set<String> itKey = headers.keySet();
                    if (itKey != null && !itKey.isEmpty()) {
                        for (String key : itKey) {
                            if ("User-Agent".equalsIgnoreCase(key)) {
                                userAgent = true;
                            }
                            headerParams.put(key, headers.get(key));
                        }
                    }
                }
                if (!userAgent) {

                    try {
                        // The try guards only the property lookup; if System.getProperty throws,
                        // the failure is logged and no User-Agent is added.
                        headerParams.put("User-Agent", System.getProperty("http.agent"));
                    } catch (Exception sysEx) {
                        HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
                    }
                }
            }


            @Override
            public void getParams(Map<String, String> params) {
                // grant_type is always sent; code, client_id and redirect_uri are added only when
                // non-empty, so an empty AuthZCode yields a request without a code parameter.
                params.put("grant_type", "authorization_code");

                if (!TextUtils.isEmpty(AuthZCode)) {
                    params.put("code", AuthZCode);
                }

                if (!TextUtils.isEmpty(clientAppInforBean.getClientId_AuthorizeCode())) {
                    params.put("client_id", clientAppInforBean.getClientId_AuthorizeCode());
                }
                if (!TextUtils.isEmpty(clientAppInforBean.getRedirect_uri())) {
                    params.put("redirect_uri", clientAppInforBean.getRedirect_uri());
                }
            }


            @Override
            public int getReadTimeout() {
                // Read limit equals the connect limit, MIGRATION_TIMEOUT seconds.
                return Constants.MIGRATION_TIMEOUT * 1000;
            }

        };
        YesHttpEngine.getYesHttpEngine().send(tokenRequest);
    }


    /**
     * Sends refreshToken with the bean's device fields to an authorize URL built by
     * buildAuthorizeUrl. The outcome is decided by TokenAuthenticatorRequest's response code
     * handler from the redirect Location header. It is sent without HeavyTaskRunner, and when
     * callback is null nothing is reported.
     */
    public static void tokenAuthenticatorRequest(final Context mCtx, final String refreshToken, final AaidPwdAuthsvcRequestBean bean, final AuthsvcRequestListener callback, final Map<String, String> headers) {
        // Overwrites any policy id on the caller's bean, so the bean stays changed after this
        // call; it also makes buildAuthorizeUrl start its query with PolicyId=.
        bean.setPolicyId("urn:ibm:security:authentication:asf:tokenAuthenticator");

        // One map shared with TokenAuthenticatorRequest, which fills it from the reply's headers;
        // the AuthsvcError objects built below get the same map, so they carry whatever has been
        // collected by the time they are built.
        final Map responseHeaders = new HashMap();

        TokenAuthenticatorRequest tokenAuthenticatorRequest = new TokenAuthenticatorRequest(buildAuthorizeUrl(bean),
                new TextBaseResponseListener() {
                    // Any body delivered to this text listener is turned into a failure carrying
                    // the full body; a success for this call comes from the response code handler
                    // in TokenAuthenticatorRequest.
                    @Override
                    public void responseMe(String msg) {
                        Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest response msg " + msg);
                        if (callback != null) {
                            // Both listener paths use the code string -1, whereas the response
                            // code handler passes the actual HTTP code.
                            AuthsvcError failAuthsvcError = new AuthsvcError(bean.getClient_id(), bean.getState(), "onErrorResponsex", msg, "-1", responseHeaders);
                            failAuthsvcError.setFullFailedResponse(msg);
                            callback.onFailed(failAuthsvcError);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(YesHttpError error) {
                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest ErrorListener.onErrorResponse:" + error.getMessage());
                if (callback != null) {
                    AuthsvcError authsvcError = new AuthsvcError(bean.getClient_id(), bean.getState(), "onErrorResponsex", error.getMessage(), "-1", responseHeaders);
                    // A YesHttpError is reported even when its message is null or empty.
                    callback.onFailed(authsvcError);
                }

            }
        }, HaloXCommonCore.yeslog, (short) 2, callback, bean, responseHeaders, refreshToken, headers);
        YesHttpEngine.getYesHttpEngine().send(tokenAuthenticatorRequest);
    }


    /**
     * Builds the authorize URL by joining response types and scopes with + and appending the
     * non-null bean fields as query parameters in a fixed order, with no URL encoding applied
     * here. Example: a base ending in /authorize, policy P, response types with values x and y,
     * client C, scopes a and b, and state S give
     * /authorize?PolicyId=P&response_type=x+y&client_id=C&scope=a+b&state=S.
     */
    private static String buildAuthorizeUrl(AaidPwdAuthsvcRequestBean bean) {
        StringBuilder responses = new StringBuilder();
        if (bean.getResponse_types() != null) {

            final ResponseType[] response_types = bean.getResponse_types();
            for (ResponseType responseType : response_types) {
                responses.append(responseType.getValue()).append("+");
            }
            // Drops the + left after the last item, so x and y become x+y.
            responses.deleteCharAt(responses.length() - 1);
        }
        StringBuilder scopesStringBuilder = new StringBuilder();
        if (bean.getScopes() != null) {
            final ScopeItem[] scopes = bean.getScopes();
            for (ScopeItem scopesName : scopes) {
                scopesStringBuilder.append(scopesName.getValue()).append("+");
            }
            //Remove last "+"
            scopesStringBuilder.deleteCharAt(scopesStringBuilder.length() - 1);
        }
        StringBuilder authUriStringAppender = new StringBuilder();

        // Each parameter is added only when its bean value is non-null, and the order of these
        // checks is the order in the URL.
        if (bean.getPolicyId() != null) {
            authUriStringAppender.append("PolicyId=").append(bean.getPolicyId());
        }
        if (bean.getResponse_types() != null) {
            authUriStringAppender.append("&response_type=").append(responses);
        }
        if (bean.getClient_id() != null) {
            authUriStringAppender.append("&client_id=").append(bean.getClient_id());
        }
        if (bean.getRedirect_uri() != null) {
            authUriStringAppender.append("&redirect_uri=").append(bean.getRedirect_uri());
        }
        if (bean.getScopes() != null) {
            authUriStringAppender.append("&scope=").append(scopesStringBuilder);
        }

        if (bean.getState() != null) {
            authUriStringAppender.append("&state=").append(bean.getState());
        }
        if (bean.getResponse_mode() != null) {
            authUriStringAppender.append("&response_mode=").append(bean.getResponse_mode());
        }

        if (bean.getNonce() != null) {
            authUriStringAppender.append("&nonce=").append(bean.getNonce());
        }
        String requestUrl;
        // A "?" is added only when the base URL has none. Otherwise the parameters follow an "&",
        // unless the base URL already ends with "?" or "&".
        if (bean.getRequestUrl().contains("?")) {
            // For example, a base ending in ?a=1 gets &PolicyId=P appended, while a base ending in
            // ?a=1& gets PolicyId=P directly.
            requestUrl = bean.getRequestUrl() + (bean.getRequestUrl().endsWith("?") || bean.getRequestUrl().endsWith("&") ? "" : "&") + authUriStringAppender;
        } else {
            requestUrl = bean.getRequestUrl() + "?" + authUriStringAppender;
        }
        LogUtil.LogMe("HaloCHttpProviderurl : " + requestUrl);
        return requestUrl;
    }

    /**
     * Sends the prepared JSON text postDataString to requestUrL. On any reply it stores the SSAF
     * stack cookie value in SSAFMetricsProvider, and later calls echo it back as a header and a
     * Cookie. Failures are only logged; no caller is told the outcome.
     */
    public static void sendSSAFAnalyticsRequest(String requestUrL, final String postDataString) {
        HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                // A new CookieManager is installed as the process-wide default on every call,
                // replacing any earlier one, so the store read in responseMe holds only cookies
                // collected since this call installed it.
                CookieManager manager1 = new CookieManager();
                CookieHandler.setDefault(manager1);

                JsonRequest ssafRequest = new JsonRequest(requestUrL, new TextBaseResponseListener() {

                    @Override
                    public void responseMe(String response) {

                        // remember the SSAF stack the backend assigned via cookie
                        List<HttpCookie> cookies = manager1.getCookieStore().getCookies();
                        // Only the cookie with the stack name is kept; if several match, the last
                        // one read wins.
                        for (HttpCookie cookie : cookies) {
                            if (cookie.getName().equals("azure_ssaf_stack")) {
                                SSAFMetricsProvider.getInstance().setSSAFStack(cookie.getValue());
                            }

                        }
                        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Success.");
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(YesHttpError error) {
                        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Failed - " + error.getMessage());
                    }
                },
                        HaloXCommonCore.yeslog,
                        (short) 2) {

                    @Override
                    public int getConnectTimeout() {
                        // 3 second connect limit; the read limit below is the same.
                        return 3000;
                    }

                    @Override
                    public String JsonBodyBuilder() {
                        // postDataString is sent exactly as given, with no parsing or key
                        // filtering.
                        return postDataString;
                    }

                    @Override
                    public void getHeaders(Map<String, String> headerParams) {
                        headerParams.put("Content-Type", "application/json");

                        if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                            // The app version is appended after a space, so agent A and version V
                            // give the header value "A V".
                            headerParams.put("User-Agent", DeviceMetadataUtil.getUserAgent() + " " + SSAFMetricsProvider.getInstance().getAppVersion());
                        }
                        // Once a stack value is stored, it is sent both as its own header and as
                        // the Cookie header built by SSAFMetricsProvider; before the first stored
                        // value neither is added.
                        if (!TextUtils.isEmpty(SSAFMetricsProvider.getInstance().getSSAFStack())) {
                            headerParams.put("azure_ssaf_stack", SSAFMetricsProvider.getInstance().getSSAFStack());
                            headerParams.put("Cookie", SSAFMetricsProvider.getInstance().addAzureSSAFStackCookie());
                        }

                    }

                    @Override
                    public int getReadTimeout() {
                        return 3000;
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(ssafRequest);
            }
        });
    }
}
