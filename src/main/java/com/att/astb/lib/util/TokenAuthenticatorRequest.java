/*
 * Sends a refresh token to the authorize endpoint for HaloCHttpProvider.tokenAuthenticatorRequest
 * and judges the reply from its HTTP code and Location header rather than its body. The request's
 * JSON body carries the refresh token, client id and device fields from the bean, while response
 * headers are copied into a map shared with the caller. An inner handler accepts a Location only
 * when it starts with the bean's redirect URI and parses its parameters first into an AuthsvcError
 * and, if no error is set, into an AuthsvcResponse. It then calls onSuccess or onFailed on the
 * AuthsvcRequestListener at most once.
 */
package com.att.astb.lib.util;

import android.util.Log;

import com.att.astb.lib.constants.Constants;
import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.hadoopz.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;
import com.dalvarel.itool.SystemUtil;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the caller's listener, bean, refresh token and headers in final fields so the inner
 * response handler can read them through its request reference.
 */
class TokenAuthenticatorRequest extends JsonRequest {
    private final ResponseCodeHandler codeHandler;
    /**
     * Caller-supplied request headers as a raw Map, possibly null; values are cast to String when
     * copied in getHeaders.
     */
    private final Map headers;
    /**
     * The same map instance the caller created; processResponseHeaders writes into it and the
     * errors and responses built by the handler are given it.
     */
    private final Map responseHeaders;
    private final AaidPwdAuthsvcRequestBean bean;
    private final String refreshToken;
    private final AuthsvcRequestListener listener;


    TokenAuthenticatorRequest(String authsvcUrl,
                              Response.Listener listener,
                              Response.ErrorListener errorListener,
                              Request.YesLog yesLog,
                              short protocol,
                              AuthsvcRequestListener lis,
                              AaidPwdAuthsvcRequestBean iporgAaidPwdAuthsvcRequestBean,
                              Map iporgResponseHeadsers,
                              String iporgrefreshToken,
                              Map iporgHeaders) {
        // The base JsonRequest receives the text and error listeners; the AuthsvcRequestListener
        // lis is stored separately for the code handler.
        super(authsvcUrl, listener, errorListener, yesLog, protocol);


        // Passing this lets the handler reach the fields assigned below; it only reads them when a
        // response code arrives, after construction has finished.
        this.codeHandler = new TokenAuthenticatorResponseHandler(this);
        this.listener = lis;
        this.bean = iporgAaidPwdAuthsvcRequestBean;
        this.responseHeaders = iporgResponseHeadsers;
        this.refreshToken = iporgrefreshToken;
        this.headers = iporgHeaders;
    }

    /**
     * Same merge rule as requestAccessToken: JSON content headers are set first, caller headers
     * then override them, and the system http.agent value is used only when no caller key equals
     * User-Agent ignoring case. A caller header value that is not a String fails the cast in the
     * loop.
     */
    @Override
    public void getHeaders(Map<String, String> param) {
        param.put("accept", "application/json");
        param.put("Content-Type", "application/json");

        boolean userAgent = false;
        if (headers != null && !headers.isEmpty()) {
            Set<String> itKey = headers.keySet();
            if (itKey != null && !itKey.isEmpty()) {
                for (String key : itKey) {
                    if ("User-Agent".equalsIgnoreCase(key)) {
                        userAgent = true;
                    }
                    param.put(key, (String) headers.get(key));
                }
            }
        }
        if (!userAgent) {

            try {
                param.put("User-Agent", System.getProperty("http.agent"));
            } catch (Exception sysEx) {
                HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
            }
        }
    }

    /**
     * refreshToken is put unconditionally, the other fields only when non-null; a JSONException
     * leaves the body with the keys put before it. Only the key names are logged.
     */
    @Override
    public String JsonBodyBuilder() {
        JSONObject jsonParam = new JSONObject();
        try {
            Log.d("HaloCHttpProvider", "tokenAuthenticator - API params");
            if (bean.getClient_id() != null) {
                jsonParam.put("clientID", bean.getClient_id());
            }

            jsonParam.put("refreshToken", refreshToken);
            if (bean.getDeviceMake() != null) {
                jsonParam.put("deviceMake", bean.getDeviceMake());
            }
            if (bean.getDeviceModel() != null) {
                jsonParam.put("deviceModel", bean.getDeviceModel());
            }
            if (bean.getDeviceType() != null) {
                jsonParam.put("deviceType", bean.getDeviceType());
            }
            if (bean.getDeviceIdentifier() != null) {
                jsonParam.put("deviceIdentifier", bean.getDeviceIdentifier());
            }
            if (bean.getDeviceOS() != null) {
                jsonParam.put("deviceOS", bean.getDeviceOS());
            }
            if (bean.getDeviceOSVersion() != null) {
                jsonParam.put("deviceOSVersion", bean.getDeviceOSVersion());
            }
            if (bean.getPushToken() != null) {
                jsonParam.put("pushToken", bean.getPushToken());
            }
            if (bean.getMkUUID() != null) {
                jsonParam.put("mkUUID", bean.getMkUUID());
            }
            if (bean.getMkVersion() != null) {
                jsonParam.put("mkVersion", bean.getMkVersion());
            }
            if (bean.getMkSDKVersion() != null) {
                jsonParam.put("mkSDKVersion", bean.getMkSDKVersion());
            }
            if (bean.getMkLanguage() != null) {
                jsonParam.put("mkLanguage", bean.getMkLanguage());
            }


        } catch (JSONException ex) {
            Log.d("HaloCHttpProvider", "Error: " + ex.getLocalizedMessage());
        }

        Log.d("HaloCHttpProvider", "json body keys : " + jsonParam.names());
        return jsonParam.toString();
    }

    @Override
    public int getConnectTimeout() {
        // MIGRATION_TIMEOUT seconds converted to milliseconds, for connect here and for read
        // below.
        return Constants.MIGRATION_TIMEOUT * 1000;
    }

    @Override
    public int getReadTimeout() {
        return Constants.MIGRATION_TIMEOUT * 1000;
    }

    @Override
    public ResponseCodeHandler getCodeHandler() {
        // Exposes the handler built in the constructor as this request's response code handler.
        return codeHandler;
    }

    /**
     * Keeps only the first value of each header, turned into a String with + "" so a null first
     * value is stored as the text null; for example a header with values a and b stores a.
     */
    @Override
    public void processResponseHeaders(Map<String, List<String>> headerMap) {
        if (headerMap != null && !headerMap.isEmpty()) {
            Set<String> keys = headerMap.keySet();
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    responseHeaders.put(key, headerMap.get(key).get(0) + "");
                    Log.d("HaloCHttpProvider", "Response Header : " + key);
                }
            }
        }

    }

    /**
     * Turns the HTTP code and Location header of the reply into a single outcome for the request's
     * AuthsvcRequestListener.
     */
    class TokenAuthenticatorResponseHandler extends BaseResponseCodeHandler {
        private final TokenAuthenticatorRequest request;

        TokenAuthenticatorResponseHandler(TokenAuthenticatorRequest req) {
            super();
            this.request = req;
        }

        /**
         * errRep collects a failure to report at the end; branches that report directly either
         * return early or leave errRep null, so the listener is called at most once per response.
         */
        @Override
        public void onResponseCode(URLConnection conn, int responseCode) {
            final TokenAuthenticatorRequest request = this.request;
            Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest responseCode: " + responseCode);
            AuthsvcError errRep = null;
            // allowedCode comes from BaseResponseCodeHandler; a code it rejects becomes a backend
            // error whose message names the code.
            if (allowedCode("" + responseCode)) {
                String redirect = conn.getHeaderField("Location");
                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest the location on http 302 is present:" + (redirect != null));
                // The Location must start with the bean's redirect URI. With redirect URI R, a
                // Location of R#code=1&state=s is cut to code=1&state=s before parsing, while any
                // other continuation after R is passed to urlStringToMap unchanged.
                if (redirect != null && redirect.startsWith(request.bean.getRedirect_uri())) {
                    if (redirect.startsWith(request.bean.getRedirect_uri() + "#")) {
                        redirect = redirect.replace(request.bean.getRedirect_uri() + "#", "");
                    }

                    Map respPara = SystemUtil.urlStringToMap(redirect);
                    // A null map means no parameters could be read and is reported as an
                    // empty-parameters backend error.
                    if (respPara == null) {
                        Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest empty parameters in Redirect_uri..");
                        if (request.listener != null) {
                            errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", "empty parameters in Redirect_uri..", "" + responseCode, request.responseHeaders);
                        }
                    } else {
                        Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest the size of parameters in Redirect_uri:" + respPara.size());
                        Set<String> parakeys = respPara.keySet();
                        if (parakeys != null && !parakeys.isEmpty()) {
                            for (String key : parakeys) {
                                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest: " + key);
                            }
                        }

                        // Parameters are first read into an AuthsvcError, whose error and
                        // error_description decide success below; the full Location string is kept
                        // on it for the caller.
                        AuthsvcError authsvcError = new AuthsvcError();
                        authsvcError.setFullFailedResponse(redirect);
                        try {
                            DroidJsonHandler.ReadMap(authsvcError, respPara, HaloXCommonCore.logProvider);
                            Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest authsvcError:" + authsvcError);
                        } catch (JSONException jsonexp) {
                            Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest JSONException:" + jsonexp.getMessage());
                            if (request.listener != null) {
                                errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", jsonexp.getMessage(), "" + responseCode, request.responseHeaders);
                            }

                            if (request.listener != null) {
                                request.listener.onFailed(errRep);
                            }
                            // The return is needed because errRep is also set; falling through
                            // would let the final check call onFailed a second time.
                            return;

                        } catch (IllegalArgumentException iarexp) {
                            Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest .IllegalArgumentException:" + iarexp.getMessage());
                            if (request.listener != null) {
                                errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", iarexp.getMessage(), "" + responseCode, request.responseHeaders);
                            }

                            if (request.listener != null) {
                                request.listener.onFailed(errRep);
                            }
                            return;

                        } catch (IllegalAccessException iaexp) {
                            Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest .IllegalAccessException:" + iaexp.getMessage());
                            if (request.listener != null) {
                                errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", iaexp.getMessage(), "" + responseCode, request.responseHeaders);
                            }

                            if (request.listener != null) {
                                request.listener.onFailed(errRep);
                            }
                            return;

                        }

                        // Success only when both error and error_description are absent:
                        // parameters code=1&state=s give success, while error=access_denied gives
                        // failure.
                        if (authsvcError.getError() == null && authsvcError.getError_description() == null) {
                            AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                            authsvcResponse.setFullSuccessResponse(redirect);

                            try {
                                DroidJsonHandler.ReadMap(authsvcResponse, respPara, HaloXCommonCore.logProvider);
                                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest authsvcResponse:" + authsvcResponse);
                            } catch (JSONException jsonexp) {
                                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest authsvcResponse .JSONException:" + jsonexp.getMessage());
                                if (request.listener != null) {
                                    errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", jsonexp.getMessage(), "" + responseCode, request.responseHeaders);
                                }

                                if (request.listener != null) {
                                    request.listener.onFailed(errRep);
                                }
                                // Same early return as above, so this failure is reported once.
                                return;

                            } catch (IllegalArgumentException iarexp) {
                                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest authsvcResponse .IllegalArgumentException:" + iarexp.getMessage());
                                if (request.listener != null) {
                                    errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", iarexp.getMessage(), "" + responseCode, request.responseHeaders);
                                }

                                if (request.listener != null) {
                                    request.listener.onFailed(errRep);
                                }
                                return;

                            } catch (IllegalAccessException iaexp) {
                                Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest authsvcResponse .IllegalAccessException:" + iaexp.getMessage());
                                if (request.listener != null) {
                                    errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", iaexp.getMessage(), "" + responseCode, request.responseHeaders);
                                }

                                if (request.listener != null) {
                                    request.listener.onFailed(errRep);
                                }
                                return;

                            }

                            // The success result carries the collected response headers; the
                            // AuthsvcError passed on the failure branch below is sent without
                            // them.
                            authsvcResponse.setHttpResponseHeader(request.responseHeaders);
                            if (request.listener != null) {
                                request.listener.onSuccess(authsvcResponse);
                            }


                        } else {

                            if (request.listener != null) {
                                // The parsed error, with its full Location string, goes to the
                                // listener directly, and errRep stays null so nothing more is
                                // reported.
                                request.listener.onFailed(authsvcError);
                            }

                        }

                    }
                } else {
                    Log.d("HaloCHttpProvider", "In tokenAuthenticatorRequest the " + responseCode + " location is null or not start with Redirect_uri ");
                    if (request.listener != null) {
                        // Covers a missing Location and one that does not start with the redirect
                        // URI; the code is included as the error's code string.
                        errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", " location is null or not start with Redirect_uri ", "" + responseCode, request.responseHeaders);
                    }
                }
            } else {
                if (request.listener != null) {
                    errRep = new AuthsvcError(request.bean.getClient_id(), request.bean.getState(), "backend error", "backend is responding with responseCode:" + responseCode, "" + responseCode, request.responseHeaders);
                }
            }
            // Final single delivery for the branches that only set errRep; it stays null on the
            // success path and on paths that already reported.
            if (errRep != null) {
                if (request.listener != null) {
                    request.listener.onFailed(errRep);
                }
            }
        }
    }
}
