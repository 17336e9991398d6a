/*
 * Builds and sends the HTTP requests behind the OAuth, consent, push and account flows. Each is a
 * static call that resolves a URL, schedules the work on HeavyTaskRunner and reports back through
 * the listener the caller supplies. Most methods use the bean's own request URL when it is
 * non-empty and otherwise fall back to an EnvSelector endpoint. Token and account requests are
 * anonymous StringRequest or JsonRequest subclasses whose getHeaders, getParams and body hooks
 * fill in the request before it goes out through the YesHttpEngine singleton. Several flows gather
 * response headers into a per-call map through copyResponseHeaders and attach it to the result,
 * while loadAuthorizationCode changes the process-wide redirect flag of HttpsURLConnection while
 * its request is in flight.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AccessTokenByRTBean;
import com.att.halox.common.beans.AppConsentInfoBean;
import com.att.halox.common.beans.AppConsentPermissionBean;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertEapPasswordAuthBean;
import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.beans.CertOAuthInfoBean;
import com.att.halox.common.beans.CertPasswordAuthBean;
import com.att.halox.common.beans.ChangePwdBean;
import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.beans.DefaultFailObject;
import com.att.halox.common.beans.DeviceAuthsvcRequestBean;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.beans.IDPsResponse;
import com.att.halox.common.beans.LogoutRequestBean;
import com.att.halox.common.beans.PushDataBean;
import com.att.halox.common.beans.RemoveAppConsentBean;
import com.att.halox.common.beans.SecretKeyBean;
import com.att.halox.common.beans.SelfApprovalPollingBean;
import com.att.halox.common.beans.SelfApprovalPushBean;
import com.att.halox.common.beans.SendOTPBean;
import com.att.halox.common.beans.SnapApiRequestBean;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.beans.UserRegistrationBean;
import com.att.halox.common.beans.UserRegistrationMKBean;
import com.att.halox.common.beans.VerifiIdentityError;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.VerifiIdentityResponse;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.core.ConsentInfoResponseListener;
import com.att.halox.common.core.ConsentPermissionResponseListener;
import com.att.halox.common.core.ConsentedAppResponseListener;
import com.att.halox.common.core.FNChangePasswordListener;
import com.att.halox.common.core.FNOTPListener;
import com.att.halox.common.core.FNUpdatePinListener;
import com.att.halox.common.core.ForgotPasswordListener;
import com.att.halox.common.core.JwksPublicKeyResponseListener;
import com.att.halox.common.core.MKeChangePasswordListener;
import com.att.halox.common.core.ObjectResponse;
import com.att.halox.common.core.PendingPushListener;
import com.att.halox.common.core.RegisterSFDeviceListener;
import com.att.halox.common.core.RemoveConsentResponseListener;
import com.att.halox.common.core.SecretKeyListener;
import com.att.halox.common.core.SelfApprovalPollingListener;
import com.att.halox.common.core.SelfApprovalPushListener;
import com.att.halox.common.core.SnapApiListener;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.att.halox.common.core.UpdatePinMKListener;
import com.att.halox.common.core.UserRegistrationListener;
import com.att.halox.common.core.VerifiIdentityListener;
import com.att.halox.common.core.WebViewResponseListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.oauth.AuthorizeResponse;
import com.att.halox.common.oauth.OAuthContext;
import com.att.halox.common.oauth.UserInforResponse;
import com.dalvarel.MyConveyor.core.Tasker;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Response;
import com.dalvarel.YesHttp.core.ResponseCodeHandler;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.TextBaseResponseListener;
import com.dalvarel.YesHttp.core.YesHttpEngine;
import com.dalvarel.YesHttp.core.YesHttpError;
import com.dalvarel.itool.SystemUtil;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A helper class for sending the HTTP(s) requests of the auth flows.
 * Most requests are run as heavy background tasks.
 */

class AuthNetworkRequests {


    /**
     * Sends a certificate-based EAP password login. The base URL is the bean's request URL when
     * that is non-empty, otherwise the EnvSelector endpoint, and the bean's post URL is then
     * appended, so a base of "base" and a post URL of "/auth" gives "base/auth". An empty base is
     * reported on the calling thread, before anything is scheduled, as a CertEapErrorResponseBean
     * whose result is "Invalid URL". Otherwise a WebServiceTask built from the bean performs the
     * login on a background thread with the caller's extra headers.
     */
    public static void loginCertEapPassword(Activity activity, final CertEapPasswordAuthBean bean, final WebResponseCallBack webResponseCallBack, final Map<String, String> extraHeaders) {
        // Starting from "" keeps the variable non-null, so the emptiness check below covers both a
        // missing override and an endpoint that returns nothing.
        String baseHaloXPoint = "";
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            baseHaloXPoint = bean.getRequestUrl();
        } else {

            baseHaloXPoint = EnvSelector.endPoint.Endpoint4CertEapPassWDAuthentication();
        }

        // TextUtils.isEmpty is true for null as well as for "", so a null endpoint takes this
        // failure path instead of reaching the concatenation below.
        if (TextUtils.isEmpty(baseHaloXPoint)) {
            HaloXCommonCore.yeslog.d("=========== Invalid URL");
            CertEapErrorResponseBean certEapErrorResponseBean = new CertEapErrorResponseBean();
            certEapErrorResponseBean.setResult("Invalid URL");
            webResponseCallBack.onFailure(certEapErrorResponseBean);
            return;
        }
        final String url = baseHaloXPoint + bean.getPostUrl();

        // The lambda captures the activity, bean, callback and headers, so all of them must stay
        // usable until the background task runs; this method returns as soon as the task is
        // queued.
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(() -> {
            // The bean supplies the alias, post body, auth type, user agent and its
            // getPostDataToPrint value, and the callback is handed over so that WebServiceTask
            // reports the outcome directly to the caller.
            WebServiceTask task = new WebServiceTask(url, bean.getAlias(), bean.getPostData(), activity, webResponseCallBack, bean.getAuth_type(), bean.getUserAgentValue(), bean.getPostDataToPrint());
            task.doCertOAuthLogin(extraHeaders);
        });
    }

    /**
     * Web-view form of the EAP password login. URL selection and the appended post URL match
     * loginCertEapPassword, but an empty URL is reported to the listener as the plain string
     * "Invalid URL". The work is done by HandleCertIDPwdOauth.readCertificate, which also receives
     * the bean's redirect URI and reports through the WebViewResponseListener.
     */
    public static void loginCertEapPasswordInWebView(Activity activity, final CertEapPasswordAuthBean bean, final WebViewResponseListener webViewResponseListener) {
        String baseHaloXPoint = "";
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            baseHaloXPoint = bean.getRequestUrl();
        } else {

            baseHaloXPoint = EnvSelector.endPoint.Endpoint4CertEapPassWDAuthentication();
        }

        if (TextUtils.isEmpty(baseHaloXPoint)) {
            HaloXCommonCore.yeslog.d("=========== Invalid URL");
            webViewResponseListener.onFailure("Invalid URL");
            return;
        }
        final String url = baseHaloXPoint + bean.getPostUrl();
        HaloXCommonCore.yeslog.d("Bean is : " + bean.toString());
        HaloXCommonCore.yeslog.d("Redirect URI is: " + bean.getRedirect_uri());
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                // The last constructor argument is null here, whereas certPasswordLoginInWebView
                // passes the bean's getPostDataToPrint value in the same position.
                HandleCertIDPwdOauth handleCertIDPwdOauth = new HandleCertIDPwdOauth(bean.getAlias(), activity, bean.getPostData(), url, bean.getRedirect_uri(), null);
                handleCertIDPwdOauth.readCertificate(webViewResponseListener);

            }
        });

    }

    /**
     * Exchanges a certificate code for an access token. The URL is the bean's request URL or the
     * EnvSelector endpoint, used as it is with no post URL appended. When it is empty the method
     * logs and returns without calling the callback; otherwise a WebServiceTask posts the bean's
     * data with the extra headers on a background thread and reports through the callback.
     */
    public static void loadAccessTokenByCertCode(Activity activity, final CertOAuthATforRTBean bean, final WebResponseCallBack callBack, final Map<String, String> extraHeaders) {

        // Declared final so the anonymous Tasker below can read it; each branch assigns it exactly
        // once.
        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {

            url = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("========= Invalid URL");
            return;
        }

        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                WebServiceTask webServiceTask = new WebServiceTask(url, bean.getAlias(), bean.getPostData(), activity, callBack, bean.getAuth_type(), bean.getUserAgentValue(), null);
                webServiceTask.doCertOAuthLogin(extraHeaders);
            }
        });
    }

    /**
     * Web-view form of loadAccessTokenByCertCode, with the same URL choice and the same return
     * after logging on an empty URL. HandleCertIDPwdOauth reads the certificate on a background
     * thread and reports to the WebViewResponseListener.
     */
    public static void loadAccessTokenByCertCodeInWebView(Activity activity, final CertOAuthATforRTBean bean, final WebViewResponseListener webViewResponseListener) {

        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {

            url = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("========= Invalid URL");
            return;
        }

        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                HandleCertIDPwdOauth handleCertIDPwdOauth = new HandleCertIDPwdOauth(bean.getAlias(), activity, bean.getPostData(), url, bean.getRedirect_uri(), null);
                handleCertIDPwdOauth.readCertificate(webViewResponseListener);
            }
        });
    }

    /**
     * Loads certificate OAuth info. Without an override it uses the same EnvSelector endpoint as
     * loadAccessTokenByCertCode, with no post URL appended. Unlike that method, an empty URL is
     * reported to the callback as a CertEapErrorResponseBean whose result is "Invalid URL".
     */
    public static void loadCertOAuthInfo(Activity activity, final CertOAuthInfoBean bean, final WebResponseCallBack callBack, final Map<String, String> extraHeaders) {

        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {

            url = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("========= Invalid URL");
            CertEapErrorResponseBean certEapErrorResponseBean = new CertEapErrorResponseBean();
            certEapErrorResponseBean.setResult("Invalid URL");
            callBack.onFailure(certEapErrorResponseBean);
            return;
        }

        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                WebServiceTask webServiceTask = new WebServiceTask(url, bean.getAlias(), bean.getPostData(), activity, callBack, bean.getAuth_type(), bean.getUserAgentValue(), null);
                webServiceTask.doCertOAuthLogin(extraHeaders);
            }
        });
    }

    /**
     * Web-view form of loadCertOAuthInfo. An empty URL is only logged and the method returns;
     * otherwise HandleCertIDPwdOauth runs with the bean's alias, post data, URL and redirect URI
     * on a background thread.
     */
    public static void loadCertOAuthInfoInWebView(Activity activity, final CertOAuthInfoBean bean, final WebViewResponseListener webViewResponseListener, final Map<String, String> extraHeaders) {

        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {

            url = EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("========= Invalid URL");
            return;
        }

        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                HandleCertIDPwdOauth handleCertIDPwdOauth = new HandleCertIDPwdOauth(bean.getAlias(), activity, bean.getPostData(), url, bean.getRedirect_uri(), null);
                handleCertIDPwdOauth.readCertificate(webViewResponseListener);
            }
        });
    }

    /**
     * Certificate password login. It follows the same steps as loginCertEapPassword, including the
     * appended post URL and the "Invalid URL" failure bean, but falls back to the certificate
     * password endpoint from EnvSelector.
     */
    public static void certPasswordLogin(Activity activity, final CertPasswordAuthBean bean, final WebResponseCallBack webResponseCallBack, final Map<String, String> extraHeaders) {
        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {
            url = EnvSelector.endPoint.Endpoint4CertPassWDAuthentication();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("=========== Invalid URL");
            CertEapErrorResponseBean certEapErrorResponseBean = new CertEapErrorResponseBean();
            certEapErrorResponseBean.setResult("Invalid URL");
            webResponseCallBack.onFailure(certEapErrorResponseBean);
            return;
        }
        // A second final variable is needed because url is already assigned and the lambda must
        // capture the combined value.
        final String requestUrl = url + bean.getPostUrl();
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(() -> {
            WebServiceTask task = new WebServiceTask(requestUrl, bean.getAlias(), bean.getPostData(), activity, webResponseCallBack, bean.getAuth_type(), bean.getUserAgentValue(), bean.getPostDataToPrint());
            task.doCertOAuthLogin(extraHeaders);
        });
    }

    /**
     * Web-view form of certPasswordLogin. An empty URL is only logged; otherwise the combined URL,
     * the redirect URI and the bean's getPostDataToPrint value go to HandleCertIDPwdOauth, which
     * reports to the listener.
     */
    public static void certPasswordLoginInWebView(Activity activity, final CertPasswordAuthBean bean, final WebViewResponseListener webViewResponseListener) {
        final String url;
        if (!TextUtils.isEmpty(bean.getRequestUrl())) {
            url = bean.getRequestUrl();
        } else {
            url = EnvSelector.endPoint.Endpoint4CertPassWDAuthentication();
        }
        if (TextUtils.isEmpty(url)) {
            HaloXCommonCore.yeslog.d("=========== Invalid URL");
            return;
        }
        final String requestUrl = url + bean.getPostUrl();
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(() -> {
            HandleCertIDPwdOauth handleCertIDPwdOauth = new HandleCertIDPwdOauth(bean.getAlias(), activity, bean.getPostData(), requestUrl, bean.getRedirect_uri(), bean.getPostDataToPrint());
            handleCertIDPwdOauth.readCertificate(webViewResponseListener);
        });
    }

    /**
     * Requests a new access token with a refresh token. Everything, including the URL choice, runs
     * inside a background task. The POST carries the grant and the bean's non-empty fields, the
     * parsed AuthsvcResponse or failure goes to the listener, and the response headers copied
     * during the call are attached to the result object. A null listener is accepted: the
     * callbacks check it and drop the result.
     */
    public static void refreshAccessToken(final Context c, final AccessTokenByRTBean bean, final AccessTokenResponse listener, final Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                // response headers handed to the callbacks
                final Map<String, String> responseHeaders = new HashMap<>();

                // The bean's override wins when it is non-empty; otherwise the refresh-token
                // endpoint from EnvSelector is used.
                String url;
                if (!TextUtils.isEmpty(bean.getRequestUrl())) {
                    url = bean.getRequestUrl();
                } else {
                    url = EnvSelector.endPoint.Endpoint4loadAccessTokenByRefreshToken();
                }
                // Headers and params are supplied through the getHeaders and getParams overrides
                // below rather than through the constructor.
                StringRequest requestbyrefreshToken = new StringRequest(HttpMethod.POST,
                        url,
                        new ObjectResponse(new UniversalCallBack<AuthsvcResponse, Object>() {
                            @Override
                            public void onSuccess(AuthsvcResponse objectSuccess) {
                                if (listener != null) {
                                    // A null success object is still passed to the listener; only
                                    // a non-null one gets the copied headers.
                                    if (objectSuccess != null) {
                                        objectSuccess.setHttpResponseHeader(responseHeaders);
                                    }
                                    listener.onTokenSuccess(objectSuccess);
                                }
                            }

                            @Override
                            public void OnFailed(Object objectFail) {
                                if (listener != null) {
                                    ((MyError) objectFail).setHttpResponseHeader(responseHeaders);
                                    listener.onTokenFailed((MyError) objectFail);
                                }

                            }
                        }) {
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
                                // Transport-level errors are logged and reported as a MyError with
                                // the code "AccessTokenByRefreshTokenError", the engine's error
                                // message and the headers gathered so far.
                                HaloXCommonCore.yeslog.d("AccessTokenByRefreshToken:" + error.getMessage());
                                if (listener != null) {
                                    listener.onTokenFailed(new MyError("AccessTokenByRefreshTokenError", error.getMessage(), responseHeaders));
                                }

                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        boolean isUserAgentPresent = false;
                        if (extraHeaders != null && !extraHeaders.isEmpty()) {
                            Set<String> keys = extraHeaders.keySet();
                            if (keys != null && !keys.isEmpty()) {

                                for (String key : keys) {
                                    if ("User-Agent".equalsIgnoreCase(key)) {
                                        isUserAgentPresent = true;
                                    }
                                    headers.put(key, extraHeaders.get(key));
                                }
                            }
                        }
                        if (!isUserAgentPresent) {
                            try {
                                // System.getProperty can throw a SecurityException under a
                                // security manager; the catch logs it and the request goes out
                                // without a default User-Agent.
                                String userAgent = System.getProperty("http.agent");
                                headers.put("User-Agent", userAgent);
                            } catch (Exception e) {
                                HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
                            }
                        }
                    }

                    @Override
                    public void getParams(Map<String, String> params) {
                        params.put("grant_type", "refresh_token");
                        if (!SystemUtil.isTxtEmpty(bean.getRefreshToken())) {
                            params.put("refresh_token", bean.getRefreshToken());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClient_id())) {
                            params.put("client_id", bean.getClient_id());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClient_secret())) {
                            params.put("client_secret", bean.getClient_secret());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getCode_verifier())) {
                            params.put("code_verifier", bean.getCode_verifier());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getCode_challenge())) {
                            params.put("code_challenge", bean.getCode_challenge());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getCode_challenge_method())) {
                            params.put("code_challenge_method", bean.getCode_challenge_method());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getBioInfo())) {
                            params.put("bioInfo", bean.getBioInfo());
                        }
                        // getExtraPostData is called without a null check, so the bean must return
                        // a map, possibly empty. Its entries go in last and overwrite any key set
                        // above, so extra data {"client_id": "b"} replaces the bean's client_id.
                        // Entries with an empty key or an empty value are skipped.
                        if (!bean.getExtraPostData().isEmpty()) {
                            Set<String> keys = bean.getExtraPostData().keySet();
                            for (String key : keys) {
                                if (SystemUtil.isTxtEmpty(key)) {
                                    continue;
                                }

                                String Value = bean.getExtraPostData().get(key);
                                if (SystemUtil.isTxtEmpty(Value)) {
                                    continue;
                                }

                                HaloXCommonCore.yeslog.e("getParameter: Key Ks_" + key + "Value: " + Value);

                                params.put(key, Value);
                            }
                        }
                    }

                    @Override
                    public void processResponseHeaders(Map<String, List<String>> responseHeaderToCopy) {
                        copyResponseHeaders(responseHeaderToCopy, responseHeaders);
                    }
                };

                // The request is sent from the background thread the task runs on.
                YesHttpEngine.getYesHttpEngine().send(requestbyrefreshToken);
            }
        });
    }

    /**
     * Runs a ConsentCheckTask on the heavy-task runner; the task owns the request and reports to
     * the listener. The method is package-private, unlike most of its neighbours.
     */
    static void getAppConsentInfo(Context context, AppConsentInfoBean bean, ConsentInfoResponseListener listener) {
        ConsentCheckTask task = new ConsentCheckTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs a CheckConsentAppTask with the bean and listener on the heavy-task runner; like
     * getAppConsentInfo it is package-private.
     */
    static void getAppConsentPermission(Context context, AppConsentPermissionBean bean, ConsentPermissionResponseListener listener) {
        CheckConsentAppTask task = new CheckConsentAppTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs a SnapApiTask on the heavy-task runner; the task's constructor takes the snap bean
     * first and the device bean second, the reverse of this method's parameter order.
     */
    public static void sendSnapApiRequest(Context context, DeviceAuthsvcRequestBean deviceAuthsvcRequestBean, SnapApiRequestBean snapApiRequestBean, SnapApiListener listener) {
        SnapApiTask snapApiTask = new SnapApiTask(snapApiRequestBean, deviceAuthsvcRequestBean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(snapApiTask);
    }

    /**
     * Sends a logout POST carrying the token to end. The URL is the bean's request URL or the
     * EnvSelector logout endpoint. The response and any error are only logged and no listener is
     * involved, so the caller does not learn the outcome.
     */
    public static void logout(Context context, final LogoutRequestBean bean, final Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                String url;
                if (!TextUtils.isEmpty(bean.getRequestUrl())) {
                    url = bean.getRequestUrl();
                } else {
                    url = EnvSelector.endPoint.Endpoint4LogOut();
                }
                StringRequest requestLogout;

                requestLogout = new StringRequest(HttpMethod.POST,
                        url,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d("the response in Logout>>>:" + response);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.e("the onErrorResponseA in Logout>>>:" + error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        // Content-Type is put first, so a Content-Type in extraHeaders replaces
                        // it; User-Agent falls back to the "http.agent" system property unless the
                        // caller supplies one in any letter case.
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        boolean isUserAgentPresent = false;
                        if (extraHeaders != null && !extraHeaders.isEmpty()) {
                            Set<String> keys = extraHeaders.keySet();
                            if (keys != null && !keys.isEmpty()) {

                                for (String key : keys) {
                                    if ("User-Agent".equalsIgnoreCase(key)) {
                                        isUserAgentPresent = true;
                                    }
                                    headers.put(key, extraHeaders.get(key));
                                }
                            }
                        }
                        if (!isUserAgentPresent) {
                            try {
                                String userAgent = System.getProperty("http.agent");
                                headers.put("User-Agent", userAgent);
                            } catch (Exception e) {
                                HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
                            }
                        }
                    }

                    @Override
                    public void getParams(Map<String, String> params) {
                        // Each field goes in only when non-empty; the bean's access token is sent
                        // under the form name "token", next to the optional token_type_hint.
                        if (!SystemUtil.isTxtEmpty(bean.getToken_type_hint())) {
                            params.put("token_type_hint", bean.getToken_type_hint());
                        }
                        if (!SystemUtil.isTxtEmpty(bean.getAccess_token())) {
                            params.put("token", bean.getAccess_token());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClient_id())) {
                            params.put("client_id", bean.getClient_id());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClient_secret())) {
                            params.put("client_secret", bean.getClient_secret());
                        }

                    }
                };
                YesHttpEngine.getYesHttpEngine().send(requestLogout);
            }
        });
    }

    /**
     * sendPushAcknowledgement
     *
     * @param context  Context
     * @param bean     PushDataBean
     * @param listener WebViewResponseListener
     */
    public static void sendPushAcknowledgement(Context context, PushDataBean bean, WebViewResponseListener listener) {
        // Acknowledges a push by POSTing to the push bean's redirect URI on a background thread.
        // The body has no params, and the bearer access token and the bean's user agent travel as
        // headers. The raw response text goes to listener.onSuccess and the YesHttpError object
        // itself to listener.onFailure.
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(() -> {
            StringRequest sendPushAckRequest;
            // There is no fallback endpoint here: the redirect URI carried in the push data is the
            // only target.
            String endpoint = bean.getRedirect_uri();
            sendPushAckRequest = new StringRequest(HttpMethod.POST,
                    endpoint,
                    new TextBaseResponseListener() {
                        @Override
                        public void responseMe(String response) {
                            HaloXCommonCore.yeslog.d(">>> response of sendPushAcknowledgement: " + response);
                            listener.onSuccess(response);
                        }
                    },
                    error -> {
                        HaloXCommonCore.yeslog.d(">>> error in sendPushAcknowledgement: " + error.getMessage());
                        listener.onFailure(error);
                    },
                    HaloXCommonCore.yeslog,
                    (short) 2
            ) {
                @Override
                public void getHeaders(Map<String, String> headers) {
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    headers.put("Authorization", "bearer " + bean.getAccess_token());
                    // The user agent comes only from the bean, with no system-property fallback as
                    // in the token requests.
                    headers.put("User-Agent", bean.getUserAgent());
                }

                @Override
                public void getParams(Map<String, String> params) {
                    // nothing in params body
                }
            };
            YesHttpEngine.getYesHttpEngine().send(sendPushAckRequest);
        });
    }

    /**
     * Removes a trusted client's consent with a GET to the bean's request URL when set, otherwise
     * to the consented-app list endpoint, passing action "remove" and the trusted client id as
     * params. The raw response text goes to listener.onSuccess.
     */
    static void removeAppConsent(Context context, final RemoveAppConsentBean bean, final RemoveConsentResponseListener listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                String endpoint;
                if (!TextUtils.isEmpty(bean.getRequestUrl())) {
                    endpoint = bean.getRequestUrl();
                } else {
                    endpoint = EnvSelector.endPoint.EndPoint4ConsentedAppList();
                }
                StringRequest sendPushAckRequest;
                sendPushAckRequest = new StringRequest(HttpMethod.GET,
                        endpoint,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d(">>> Remove Consented App response Me: " + response);
                                listener.onSuccess(response);

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                // Every failure reaches the listener. The message is null when
                                // the error carries none.
                                HaloXCommonCore.yeslog.d(">>> Remove Consented App OnErrorResponse : " + error);
                                listener.onFailed(error != null ? error.getMessage() : null);

                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        // Without an access token the request goes out with the Accept header
                        // alone.
                        if (bean != null && bean.getAccessToken() != null) {
                            headers.put("Authorization", "bearer " + bean.getAccessToken());
                        }
                        headers.put("Accept", "application/json");

                    }

                    @Override
                    public void getParams(Map<String, String> params) {

                        // "action" is always "remove"; the id is added whenever a bean is present.
                        params.put("action", "remove");

                        if (bean != null) {
                            params.put("id", bean.getTrustedClientId());
                        }


                    }

                    // Overrides urlEncode to false for this request only; the other requests in
                    // this class keep the StringRequest default.
                    @Override
                    public boolean urlEncode() {
                        return false;
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(sendPushAckRequest);
            }
        });
    }

    /**
     * Runs a SecretKeyTask with the bean and listener on the heavy-task runner; the task sends the
     * request and reports to the listener.
     */
    public static void getSecretKey(Context context, SecretKeyBean bean, SecretKeyListener listener) {
        SecretKeyTask task = new SecretKeyTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }


    /**
     * Runs a SelfApprovalPollingTask with the bean and listener on the heavy-task runner.
     */
    public static void pollSelfApproval(Context context, SelfApprovalPollingBean bean, SelfApprovalPollingListener listener) {
        SelfApprovalPollingTask task = new SelfApprovalPollingTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs a SelfApprovalPushTask with the bean and listener on the heavy-task runner.
     */
    public static void pushSelfApproval(Context context, SelfApprovalPushBean bean, final SelfApprovalPushListener listener) {
        SelfApprovalPushTask task = new SelfApprovalPushTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs an UpdateDeviceInfoTask with the bean and listener on the heavy-task runner.
     */
    public static void updateInfo(Context context, UpdateInfoBean bean, UpdateInfoApiListener listener) {
        UpdateDeviceInfoTask task = new UpdateDeviceInfoTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }


    /**
     * Hands everything to an AuthsvcRequestTask, whose constructor takes the bean, logic part,
     * listener, JSON data and HTTP headers in that order, and runs it on the heavy-task runner.
     */
    public static void sendAuthsvcRequest(Context context, OAuthContext.LOGIC_PART logic_part, JSONObject data, BaseRequest bean, AuthsvcRequestListener listener, Map<String, String> httpHeaders) {
        AuthsvcRequestTask task = new AuthsvcRequestTask(bean, logic_part, listener, data, httpHeaders);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }


    /**
     * Exchanges an authorization code for tokens. Like refreshAccessToken it resolves the URL
     * inside the background task, copies response headers into a per-call map and attaches them to
     * the result. It differs in sending a form Content-Type, using the authorization_code grant
     * with the code argument, and reporting transport errors with the code "AccessTokenError".
     */
    public static void loadAccessTokenByCode(Context c, final String code, final ClientAppInforBean bean, final AccessTokenResponse listener, final Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                // response headers handed to the callbacks
                final Map<String, String> responseHeaders = new HashMap<>();

                String url;
                if (!TextUtils.isEmpty(bean.getRequestUrl())) {
                    url = bean.getRequestUrl();
                } else {
                    url = EnvSelector.endPoint.Endpoint4loadAccessTokenByCode();
                }
                StringRequest requestbyCode = new StringRequest(HttpMethod.POST,
                        url,
                        new ObjectResponse(new UniversalCallBack<AuthsvcResponse, Object>() {
                            @Override
                            public void onSuccess(AuthsvcResponse objectSuccess) {
                                if (listener != null) {
                                    if (objectSuccess != null) {
                                        objectSuccess.setHttpResponseHeader(responseHeaders);
                                    }
                                    listener.onTokenSuccess(objectSuccess);
                                }
                            }

                            @Override
                            public void OnFailed(Object objectFail) {
                                if (listener != null) {
                                    ((MyError) objectFail).setHttpResponseHeader(responseHeaders);
                                    listener.onTokenFailed((MyError) objectFail);
                                }

                            }
                        }) {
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
                                if (listener != null) {
                                    listener.onTokenFailed(new MyError("AccessTokenError", error.getMessage(), responseHeaders));
                                }

                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        // Content-Type goes in before the caller's headers, so an extra
                        // Content-Type replaces it.
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        boolean isUserAgentPresent = false;
                        if (extraHeaders != null && !extraHeaders.isEmpty()) {
                            Set<String> keys = extraHeaders.keySet();
                            if (keys != null && !keys.isEmpty()) {
                                for (String key : keys) {
                                    if ("User-Agent".equalsIgnoreCase(key)) {
                                        isUserAgentPresent = true;

                                    }
                                    headers.put(key, extraHeaders.get(key));
                                    // Only the header key is logged, not its value.
                                    HaloXCommonCore.yeslog.d("getHeaders: Key Ks_" + key);


                                }
                            }
                        }
                        if (!isUserAgentPresent) {
                            try {
                                String userAgent = System.getProperty("http.agent");
                                headers.put("User-Agent", userAgent);
                            } catch (Exception e) {
                                HaloXCommonCore.yeslog.d("User-Agent property cannot be retrieved from System");
                            }
                        }
                    }

                    @Override
                    public void getParams(Map<String, String> params) {
                        params.put("grant_type", "authorization_code");
                        if (!SystemUtil.isTxtEmpty(code)) {
                            params.put("code", code);
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClientId_AuthorizeCode())) {
                            params.put("client_id", bean.getClientId_AuthorizeCode());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getClientSecret_AuthorizeCode())) {
                            params.put("client_secret", bean.getClientSecret_AuthorizeCode());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getRedirect_uri())) {
                            params.put("redirect_uri", bean.getRedirect_uri());
                        }


                        if (!SystemUtil.isTxtEmpty(bean.getCode_verifier())) {
                            params.put("code_verifier", bean.getCode_verifier());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getCode_challenge())) {
                            params.put("code_challenge", bean.getCode_challenge());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getCode_challenge_method())) {
                            params.put("code_challenge_method", bean.getCode_challenge_method());
                        }

                        // As in refreshAccessToken, extra post data is added last and overrides
                        // same-named params, entries with an empty key or value are skipped, and
                        // the bean must return a non-null map.
                        if (!bean.getExtraPostData().isEmpty()) {
                            Set<String> keys = bean.getExtraPostData().keySet();
                            for (String key : keys) {
                                if (SystemUtil.isTxtEmpty(key)) {
                                    continue;
                                }

                                String Value = bean.getExtraPostData().get(key);
                                if (SystemUtil.isTxtEmpty(Value)) {
                                    continue;
                                }

                                HaloXCommonCore.yeslog.d("getParameter: Key Ks_" + key);

                                params.put(key, Value);

                            }
                        }
                    }

                    @Override
                    public void processResponseHeaders(Map<String, List<String>> responseHeaderToCopy) {
                        copyResponseHeaders(responseHeaderToCopy, responseHeaders);
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(requestbyCode);

            }
        });

    }


    /**
     * Lists the apps the user has consented to with a GET to the EnvSelector consented-app
     * endpoint; there is no bean override here. The bearer token and an Accept of JSON are the
     * only headers. The raw response text goes to listener.onSuccess and only the error message
     * string to listener.onFailed.
     */
    public static void getConsentedAppList(Context context, String accessToken, ConsentedAppResponseListener listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                String endpoint = EnvSelector.endPoint.EndPoint4ConsentedAppList();
                StringRequest getSecretKeyRequest;
                getSecretKeyRequest = new StringRequest(HttpMethod.GET,
                        endpoint,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d(">>> Consented Permission responseMe(): " + response);
                                listener.onSuccess(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.d(">>> Consented app Permission responseMe(): " + error);
                                listener.onFailed(error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Authorization", "bearer " + accessToken);
                        headers.put("Accept", "application/json");
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(getSecretKeyRequest);
            }
        });
    }

    /**
     * Fetches a JSON Web Key Set with a GET to the caller's URL, used unchanged. The raw response
     * text goes to listener.onSuccess unparsed, and the YesHttpError itself to listener.onFailed.
     */
    public static void getJsonWebKeySet(Context context, final String url, final JwksPublicKeyResponseListener listener, final Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                StringRequest getSecretKeyRequest;
                getSecretKeyRequest = new StringRequest(HttpMethod.GET,
                        url,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d("getJsonWebKeySet response: " + response);
                                listener.onSuccess(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.d("getJsonWebKeySet error: " + error);
                                listener.onFailed(error);
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {

                        // Accept is set first, so an Accept in extraHeaders replaces it.
                        headers.put("Accept", "application/json");

                        if (extraHeaders != null && !extraHeaders.isEmpty()) {
                            Set<String> keys = extraHeaders.keySet();
                            // Returning here only skips the copy loop; the Accept header already
                            // set stays in place.
                            if (keys == null || keys.isEmpty()) {
                                return;
                            }

                            for (String key : keys) {
                                headers.put(key, extraHeaders.get(key));
                            }
                        }
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(getSecretKeyRequest);
            }
        });
    }

    /**
     * Fetches pending push messages with a GET. The caller's push URL is used when non-empty,
     * otherwise the EnvSelector endpoint. If both are empty, listener.onFailure receives "Empty
     * URL" from the background thread and no request is sent. Responses reach onSuccess as raw
     * text and errors reach onFailure as the message string.
     */
    public static void getPendingPush(Context context, final String accessToken, final String pushUrl, final PendingPushListener listener, Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(() -> {
            String endpoint;
            if (TextUtils.isEmpty(pushUrl)) {
                endpoint = EnvSelector.endPoint.EndPoint4PendingPush();
            } else {
                endpoint = pushUrl;
            }

            if (endpoint == null || TextUtils.isEmpty(endpoint)) {
                listener.onFailure("Empty URL");
                return;
            }

            StringRequest getSecretKeyRequest;
            getSecretKeyRequest = new StringRequest(HttpMethod.GET,
                    endpoint,
                    new TextBaseResponseListener() {
                        @Override
                        public void responseMe(String response) {
                            HaloXCommonCore.yeslog.d(">>> response of getPendingPush: " + response);
                            listener.onSuccess(response);
                        }
                    },
                    error -> {
                        HaloXCommonCore.yeslog.d(">>> error in getPendingPush: " + error.getMessage());
                        listener.onFailure(error.getMessage());
                    },
                    HaloXCommonCore.yeslog,
                    (short) 2
            ) {

                @Override
                public void getHeaders(Map<String, String> headers) {
                    // The fixed headers go in before the extras, so an extra "Authorization" or
                    // "Content-Type" key replaces them.
                    headers.put("Content-Type", "application/json");
                    headers.put("accept", "application/json");
                    headers.put("Authorization", "bearer " + accessToken);
                    if (extraHeaders != null && !extraHeaders.isEmpty()) {
                        Set<String> keys = extraHeaders.keySet();
                        if (keys == null || keys.isEmpty()) {
                            return;
                        }

                        for (String key : keys) {
                            headers.put(key, extraHeaders.get(key));
                        }
                    }
                }
            };
            YesHttpEngine.getYesHttpEngine().send(getSecretKeyRequest);
        });
    }

    /**
     * Sends an event-logging JSON body to the caller's URL with a bearer token. A null or empty
     * data map is logged and dropped before any task is queued. The response is parsed only to
     * decide whether to log a JSON error, and failures are only logged, so the caller gets no
     * result back.
     */
    public static void doUniversalEventLogging(Context context, final String url, final String accessToken, final Map<String, String> datas) {
        if (datas == null || datas.isEmpty()) {
            HaloXCommonCore.yeslog.d("datas is null in doUniversalEventLogging");
            return;
        }

        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                // JsonRequest takes the URL, the response and error listeners, the logger and the
                // same short argument as the StringRequests; its body comes from JsonBodyBuilder
                // below.
                JsonRequest jsonRequest = new JsonRequest(url, new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String s) {
                        HaloXCommonCore.yeslog.d(">>> response of doUniversalEventLogging: " + s);

                        try {
                            // The parsed object is discarded; parsing only decides whether the
                            // JSON-error line is logged.
                            new JSONObject(s);

                        } catch (JSONException e) {
                            HaloXCommonCore.yeslog.d(">>> response JSONException of doUniversalEventLogging: " + s);

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError yesHttpError) {
                        HaloXCommonCore.yeslog.d(">>> error in doUniversalEventLogging: " + yesHttpError.getMessage());
                    }
                }, HaloXCommonCore.yeslog, (short) 2
                ) {

                    // One JSONObject per request instance, so the body is built once and later
                    // calls reuse it.
                    private final JSONObject jsonBody = new JSONObject();

                    @Override
                    public String JsonBodyBuilder() {
                        // The length check builds the body only while it is still empty. Example:
                        // data {"event": "open", "k": ""} with an app client id of "app" gives
                        // {"appName":"app","event":"open"}, since the empty value for "k" is
                        // dropped. If nothing qualifies, the body stays "{}" and each call
                        // rebuilds it to the same result.
                        if (jsonBody.length() == 0) {
                            try {
                                // appName comes from the static app info and is left out when that
                                // info or its client id is missing.
                                if (HaloXCommonCore.haloAppInfor != null && !SystemUtil.isTxtEmpty(HaloXCommonCore.haloAppInfor.getClient_id())) {
                                    this.jsonBody.put("appName", HaloXCommonCore.haloAppInfor.getClient_id());

                                }
                                Set<String> keys = datas.keySet();
                                for (String key : keys) {
                                    if (!SystemUtil.isTxtEmpty(key) && !SystemUtil.isTxtEmpty(datas.get(key))) {
                                        jsonBody.put(key, datas.get(key));
                                    }
                                }
                            } catch (JSONException e) {
                                // A JSONException ends the loop early; whatever was added before
                                // it is still sent.
                                HaloXCommonCore.yeslog.e("doUniversalEventLogging error===<:" + e.getMessage());
                            }
                        }
                        return jsonBody.toString();
                    }

                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Content-Type", "application/json");
                        // "Bearer" is capitalized here, while several other requests in this class
                        // send "bearer".
                        headers.put("Authorization", "Bearer " + accessToken);
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(jsonRequest);
            }
        });
    }

    /**
     * Runs a ChangePasswordTask on the heavy-task runner; the task sends the request and reports
     * to the listener.
     */
    public static void changePassword(ChangePwdBean bean, FNChangePasswordListener listener) {
        ChangePasswordTask changePasswordTask = new ChangePasswordTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(changePasswordTask);
    }

    /**
     * Same pattern as changePassword, with its own bean, task and listener types.
     */
    public static void changePasswordMK(ChangePwdMKHaloE bean, MKeChangePasswordListener listener) {
        ChangePasswordMKHaloETask changePasswordMKHaloETask = new ChangePasswordMKHaloETask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(changePasswordMKHaloETask);
    }

    /**
     * Runs a ForgotPasswordApplyChangeTask with the bean and listener on the heavy-task runner.
     */
    public static void forgotPassword(ForgotPasswordBean bean, ForgotPasswordListener listener) {
        ForgotPasswordApplyChangeTask task = new ForgotPasswordApplyChangeTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs a SendFNOtpTask with the bean and listener on the heavy-task runner.
     */
    public static void sendOtp(SendOTPBean bean, FNOTPListener listener) {
        SendFNOtpTask task = new SendFNOtpTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs an UpdatePinFnTask with the bean and listener on the heavy-task runner.
     */
    public static void updatePin(UpdatePinRequestBean bean, FNUpdatePinListener listener) {
        UpdatePinFnTask task = new UpdatePinFnTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Takes the same bean type as updatePin but runs an UpdatePinTask and reports to a different
     * listener type.
     */
    public static void updatePinMK(UpdatePinRequestBean bean, UpdatePinMKListener listener) {
        UpdatePinTask task = new UpdatePinTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Runs a UserRegistrationTask with the bean and listener on the heavy-task runner.
     */
    public static void registerUser(UserRegistrationBean bean, UserRegistrationListener listener) {
        UserRegistrationTask task = new UserRegistrationTask(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Uses the same listener type as registerUser but a different bean and runs
     * UserRegistrationTask2.
     */
    public static void registerUserMK(UserRegistrationMKBean bean, UserRegistrationListener listener) {
        UserRegistrationTask2 task = new UserRegistrationTask2(bean, listener);
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(task);
    }

    /**
     * Params are sent only when non-empty, and the user id goes under "userid". Each failure
     * reaches onError with its own prefix: "error is:" for a body that is not JSON, "errorA is:"
     * when code or message cannot be read, and "errorC is:" for transport errors. A readable JSON
     * body ends in onResponse, carrying its code and message.
     */
    public static void verifyIdentity(VerifiIdentityRequestBean bean, VerifiIdentityListener listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                // The bean's request URL wins when non-empty; otherwise the verify-identity
                // endpoint from EnvSelector is used.
                String url;
                if (!TextUtils.isEmpty(bean.getRequestUrl())) {
                    url = bean.getRequestUrl();
                } else {
                    url = EnvSelector.endPoint.Endpoint4CredentialVerifiIdentity();
                }
                StringRequest verifiIdentityRequest;
                verifiIdentityRequest = new StringRequest(HttpMethod.POST,
                        url,
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d("the response in CredentialVerifiIdentity>>>:" + response);

                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response);
                                } catch (JSONException e) {
                                    HaloXCommonCore.yeslog.e("the JSONException in CredentialVerifiIdentity>>>:" + e.getMessage());
                                    if (listener != null) {
                                        listener.onError(new VerifiIdentityError("error is:" + e.getMessage()));
                                    }
                                    return;
                                }
                                // Missing fields stay "", so a body of {"code": "0"} yields code
                                // "0" and an empty message, and {} yields both empty; either way
                                // the result is delivered through onResponse, and the listener
                                // decides what the code means.
                                String errorCode = "";
                                String errorMessage = "";

                                try {
                                    if (jsonObject.has("code")) {
                                        errorCode = jsonObject.getString("code");
                                    }

                                    if (jsonObject.has("message")) {
                                        errorMessage = jsonObject.getString("message");
                                    }
                                } catch (JSONException e) {
                                    HaloXCommonCore.yeslog.e("the JSONExceptionx in CredentialVerifiIdentity>>>:" + e.getMessage());
                                    if (listener != null) {
                                        listener.onError(new VerifiIdentityError("errorA is:" + e.getMessage()));
                                    }
                                    return;
                                }
                                VerifiIdentityResponse verifiIdentityResponse = new VerifiIdentityResponse();
                                verifiIdentityResponse.setCode(errorCode);
                                verifiIdentityResponse.setMessage(errorMessage);
                                if (listener != null) {
                                    listener.onResponse(verifiIdentityResponse);
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.e("the onErrorResponseA in CredentialVerifiIdentity>>>:" + error.getMessage());
                                if (listener != null) {
                                    listener.onError(new VerifiIdentityError("errorC is:" + error.getMessage()));
                                }

                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getParams(Map<String, String> params) {
                        // Example: a bean holding only user id "u1" and notification method "sms"
                        // sends userid=u1 and notification_method=sms; the other two names are
                        // left out.
                        if (!SystemUtil.isTxtEmpty(bean.getUserid_ccid_GUID())) {
                            params.put("userid", bean.getUserid_ccid_GUID());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getNotification_flow())) {
                            params.put("notification_flow", bean.getNotification_flow());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getNotification_method())) {
                            params.put("notification_method", bean.getNotification_method());
                        }

                        if (!SystemUtil.isTxtEmpty(bean.getNotification_value())) {
                            params.put("notification_value", bean.getNotification_value());
                        }

                    }
                };
                YesHttpEngine.getYesHttpEngine().send(verifiIdentityRequest);
            }
        });
    }

    /**
     * Runs a LoadIdpsTask with the listener and the given base point on the heavy-task runner; the
     * task builds and sends the request.
     */
    public static void getIdps(String haloXPoint, IDPsResponse listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new LoadIdpsTask(listener, haloXPoint));

    }


    /**
     * Sends a JSON request with a fixed opType body and a bearer token to the EnvSelector device
     * endpoint. Both outcomes reach listener.onComplete as a single string, the response text on
     * success and the error message on failure, so the callback cannot tell them apart by type.
     */
    public static void registerSFDevice(final String accessToken, final RegisterSFDeviceListener listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                String endpoint = EnvSelector.endPoint.EndPoint4RegisterSFDevice();
                JsonRequest registerSFDeviceRequest = new JsonRequest(endpoint, new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String s) {
                        HaloXCommonCore.yeslog.d(">>> response of registerSFDevice: " + s);
                        listener.onComplete(s);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError yesHttpError) {
                        HaloXCommonCore.yeslog.d(">>> error in registerSFDevice: " + yesHttpError.getMessage());
                        listener.onComplete(yesHttpError.getMessage());
                    }
                }, HaloXCommonCore.yeslog, (short) 2
                ) {

                    private final JSONObject jsonBody = new JSONObject();

                    @Override
                    public String JsonBodyBuilder() {
                        // The body is built once per request instance and then reused; it holds
                        // the single entry opType set to "SFD_OFF".
                        if (jsonBody.length() == 0) {
                            //build json body
                            try {
                                this.jsonBody.put("opType", "SFD_OFF");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (jsonBody == null) {
                                throw new IllegalArgumentException("parameter is null in AuthsvcLogic!");
                            }
                        }
                        return jsonBody.toString();
                    }

                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Content-Type", "application/json");
                        headers.put("Authorization", "bearer " + accessToken);
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(registerSFDeviceRequest);
            }
        });
    }


    /**
     * Fetches an authorization code with a GET carrying a bearer token. Unlike the other request
     * methods here it does not use HeavyTaskRunner: the request is built and sent from the calling
     * thread. The code is read from the Location header of a 302 reply by the response code
     * handler below; transport errors reach onAuthorizeFailed as a MyError with the code
     * "gainCodeErrorResponse".
     */
    public static void loadAuthorizationCode(String AccessToken, final AuthorizeResponse listener, final ClientAppInforBean bean, final Map<String, String> extraHeaders) {
        // Per-call map filled by processResponseHeaders and attached to every MyError this method
        // produces.
        final Map<String, String> responseHeaders = new HashMap<>();
        // The current redirect setting is saved before it is switched off, so the handler and both
        // listeners can put the earlier value back.
        final boolean followRedirects = HttpsURLConnection.getFollowRedirects();

        // Declared before the request so that getCodeHandler can return it; this handler is the
        // only place where the authorization code is read.
        ResponseCodeHandler responseCodeHandlerForGainAuthorizationCode = new BaseResponseCodeHandler() {

            @Override
            public void onResponseCode(URLConnection conn, int responseCode) {
                HaloXCommonCore.yeslog.d("responseCode is " + responseCode);
                // The flag is restored first, before any listener call, so a listener that opens
                // another connection sees the earlier redirect setting; for a status other than
                // 302 restoring it is all the handler does.
                HttpsURLConnection.setFollowRedirects(followRedirects);
                // only a 302 redirect carries the authorization code
                if (responseCode == 302) {
                    String newUrlLocation = conn.getHeaderField("Location");
                    HaloXCommonCore.yeslog.d("newUrlLocation is present:" + (newUrlLocation != null));
                    // The Location value goes through SystemUtil.urlStringToMap and the map's
                    // "code" entry is the result: if that entry is "abc",
                    // onAuthorizeSuccess("abc") is called, while a missing or empty entry goes to
                    // onAuthorizeFailed as "loginErrorD".
                    Map<String, String> blogData = SystemUtil.urlStringToMap(newUrlLocation);
                    String code = blogData.get("code");
                    if (SystemUtil.isTxtEmpty(code)) {
                        listener.onAuthorizeFailed(new MyError("loginErrorD", "code is null in Authorization!", responseHeaders));
                        return;
                    }
                    listener.onAuthorizeSuccess(code);
                }
            }
        };
        final String accessToken = AccessToken;
        StringRequest requestGain = new StringRequest(HttpMethod.GET,
                EnvSelector.endPoint.Endpoint4loadAuthorizationCodeByAccessToken(),
                new TextBaseResponseListener() {
                    @Override
                    public void responseMe(String response) {
                        HaloXCommonCore.yeslog.d("the requestGet TextBaseResponseListener.responseMe:" + response);
                        // A plain body response also restores the redirect flag but does not call
                        // the listener.
                        HttpsURLConnection.setFollowRedirects(followRedirects);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(YesHttpError error) {
                        HaloXCommonCore.yeslog.d("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
                        // The flag is restored before the failure is reported.
                        HttpsURLConnection.setFollowRedirects(followRedirects);
                        listener.onAuthorizeFailed(new MyError("gainCodeErrorResponse", error.getMessage(), responseHeaders));
                    }
                },
                HaloXCommonCore.yeslog,
                (short) 2
        ) {

            @Override
            public void getHeaders(Map<String, String> headers) {
                // Extra headers are copied after Authorization, so an extra "Authorization" key
                // replaces the bearer token.
                headers.put("Authorization", "Bearer " + accessToken);
                if (extraHeaders != null && !extraHeaders.isEmpty()) {
                    Set<String> keys = extraHeaders.keySet();
                    if (keys == null || keys.isEmpty()) {
                        return;
                    }

                    for (String key : keys) {
                        headers.put(key, extraHeaders.get(key));
                    }
                }
            }

            @Override
            public void getParams(Map<String, String> params) {
                if (!SystemUtil.isTxtEmpty(bean.getClientId_AuthorizeCode())) {
                    params.put("client_id", bean.getClientId_AuthorizeCode());
                }
                if (!SystemUtil.isTxtEmpty(bean.getResponse_typeByString())) {
                    params.put("response_type", bean.getResponse_typeByString());
                }
                if (!SystemUtil.isTxtEmpty(bean.getState())) {
                    params.put("state", bean.getState());
                }
                if (!SystemUtil.isTxtEmpty(bean.getCode_challenge())) {
                    params.put("code_challenge", bean.getCode_challenge());
                }

                if (!SystemUtil.isTxtEmpty(bean.getCode_challenge_method())) {
                    params.put("code_challenge_method", bean.getCode_challenge_method());
                }


                if (!SystemUtil.isTxtEmpty(bean.getScopesByString())) {
                    params.put("scope", bean.getScopesByString());
                }
                if (!SystemUtil.isTxtEmpty(bean.getRedirect_uri())) {
                    params.put("redirect_uri", bean.getRedirect_uri());
                }
            }


            @Override
            public ResponseCodeHandler getCodeHandler() {
                return responseCodeHandlerForGainAuthorizationCode;
            }

            @Override
            public void processResponseHeaders(Map<String, List<String>> responseHeaderToCopy) {
                copyResponseHeaders(responseHeaderToCopy, responseHeaders);
            }
        };

        // Turning redirects off lets the 302 reach the response code handler with its Location
        // header still readable. If redirects were followed, the connection would move on to the
        // redirect target and the authorization code would never be seen. setFollowRedirects is a
        // static flag on HttpURLConnection, so it holds for every connection opened until the
        // earlier value is put back when the response or error arrives.
        HttpsURLConnection.setFollowRedirects(false);
        YesHttpEngine.getYesHttpEngine().send(requestGain);


    }

    /**
     * Loads user info with a GET to the EnvSelector user-info endpoint and a bearer token. A
     * parsed UserInfor goes to onUserInforSuccess without the response headers; failures from
     * ObjectResponse and transport errors reach onUserInforFailed as MyError objects carrying the
     * headers copied so far.
     */
    public static void getUserInfor(final String accessToken, final UserInforResponse listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                final Map<String, String> responseHeaders = new HashMap<>();

                StringRequest requestUserInfor = new StringRequest(HttpMethod.GET,
                        EnvSelector.endPoint.Endpoint4loadUserInfor(),
                        new ObjectResponse(new UniversalCallBack<UserInfor, Object>() {
                            @Override
                            public void onSuccess(UserInfor userInfor) {
                                if (listener != null) {
                                    listener.onUserInforSuccess(userInfor);
                                }

                            }

                            @Override
                            public void OnFailed(Object objectFail) {
                                if (listener != null) {
                                    ((MyError) objectFail).setHttpResponseHeader(responseHeaders);
                                    listener.onUserInforFailed((MyError) objectFail);
                                }

                            }
                        }) {
                            @Override
                            public Class getOnFailedInstance() {
                                return DefaultFailObject.class;
                            }

                            @Override
                            public Class getOnSuccessInstance() {
                                return UserInfor.class;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                listener.onUserInforFailed(new MyError("onErrorResponse", error.getMessage(), responseHeaders));
                                HaloXCommonCore.yeslog.e("the onErrorResponsex>>>:" + error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Authorization", "Bearer " + accessToken);
                    }

                    @Override
                    public void processResponseHeaders(Map<String, List<String>> responseHeaderToCopy) {
                        copyResponseHeaders(responseHeaderToCopy, responseHeaders);
                    }

                };
                YesHttpEngine.getYesHttpEngine().send(requestUserInfor);
            }
        });
    }

    /**
     * Revokes an access token with a form POST to the EnvSelector revoke endpoint for access
     * tokens. No listener is taken: the response is ignored and errors are only logged. When
     * non-empty, the token is sent both as the bearer header and as the "token" param.
     */
    public static void revokeAccessToken(final String accessToken, final String clientId, final String clientSecret) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                StringRequest revokeTokenRequest;
                revokeTokenRequest = new StringRequest(HttpMethod.POST,
                        EnvSelector.endPoint.Endpoint4FirstNetRevokeAccessToken(),
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.d("error in revokeAccessToken:" + error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                        if (!SystemUtil.isTxtEmpty(accessToken)) {
                            headers.put("Authorization", "Bearer " + accessToken);
                        }
                    }

                    @Override
                    public void getParams(Map<String, String> params) {
                        if (!SystemUtil.isTxtEmpty(accessToken)) {
                            params.put("token", accessToken);
                        }

                        if (!SystemUtil.isTxtEmpty(clientId)) {
                            params.put("client_id", clientId);
                        }

                        // Example: token "t", client id "c" and an empty secret give token=t,
                        // client_id=c and token_type_hint=access_token, with no client_secret.
                        params.put("token_type_hint", "access_token");

                        if (!SystemUtil.isTxtEmpty(clientSecret)) {
                            params.put("client_secret", clientSecret);
                        }
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(revokeTokenRequest);
            }
        });
    }

    /**
     * Marked deprecated. Requests tokens with the password grant, adding the client and user
     * credentials only when non-empty and setting no custom headers. The AuthsvcResponse reaches
     * onTokenSuccess without response headers, while failures carry them.
     */
    @Deprecated
    public static void loginWithPassword(final String username, final String password, final String clientId, final String clientSecret, final AccessTokenResponse listener) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                final Map<String, String> responseHeaders = new HashMap<>();

                StringRequest requestbyPassword = new StringRequest(HttpMethod.POST,
                        EnvSelector.endPoint.Endpoint4loadAccessTokenByIPW(),
                        new ObjectResponse(new UniversalCallBack<AuthsvcResponse, Object>() {
                            @Override
                            public void onSuccess(AuthsvcResponse objectSuccess) {
                                if (listener != null) {
                                    listener.onTokenSuccess(objectSuccess);
                                }

                            }

                            @Override
                            public void OnFailed(Object objectFail) {
                                if (listener != null) {
                                    ((MyError) objectFail).setHttpResponseHeader(responseHeaders);
                                    listener.onTokenFailed((MyError) objectFail);
                                }

                            }
                        }) {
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
                                HaloXCommonCore.yeslog.d("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
                                if (listener != null) {
                                    listener.onTokenFailed(new MyError("loginError", error.getMessage(), responseHeaders));
                                }
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {


                    @Override
                    public void getParams(Map<String, String> params) {
                        // grant_type is set unconditionally, so even with every argument empty the
                        // body carries grant_type=password.
                        params.put("grant_type", "password");

                        if (!SystemUtil.isTxtEmpty(clientId)) {
                            params.put("client_id", clientId);
                        }
                        if (!SystemUtil.isTxtEmpty(clientSecret)) {
                            params.put("client_secret", clientSecret);
                        }

                        if (!SystemUtil.isTxtEmpty(username)) {
                            params.put("username", username);
                        }
                        if (!SystemUtil.isTxtEmpty(password)) {
                            params.put("password", password);
                        }
                    }


                    @Override
                    public void processResponseHeaders(Map<String, List<String>> responseHeaderToCopy) {
                        copyResponseHeaders(responseHeaderToCopy, responseHeaders);
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(requestbyPassword);
            }
        });
    }


    /**
     * Logs out with a POST to the EnvSelector logout endpoint, carrying the access token only as a
     * bearer header with no form params. Extra headers are copied after Authorization and can
     * replace it. The outcome is only logged.
     */
    public static void logoutWithToken(final String accessToken, final Map<String, String> extraHeaders) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            @Override
            public void onTask() {
                StringRequest requestLogout;

                requestLogout = new StringRequest(HttpMethod.POST,
                        EnvSelector.endPoint.Endpoint4LogOut(),
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {
                                HaloXCommonCore.yeslog.d("the response in Logout>>>:" + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.e("the onErrorResponseA in Logout>>>:" + error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Authorization", "Bearer " + accessToken);
                        if (extraHeaders != null && !extraHeaders.isEmpty()) {
                            Set<String> keys = extraHeaders.keySet();
                            if (keys == null || keys.isEmpty()) {
                                return;
                            }

                            for (String key : keys) {
                                headers.put(key, extraHeaders.get(key));
                            }
                        }
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(requestLogout);
            }
        });
    }

    /**
     * Revokes a refresh token with a form POST to the EnvSelector revoke endpoint. Unlike
     * revokeAccessToken it sends no Authorization header, and token_type_hint is always
     * "refresh_token"; the token, client id and secret go in only when non-empty. The outcome is
     * only logged.
     */
    public static void revokeRefreshToken(final String refreshToken, final String clientId, final String clientSecret) {
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {

            @Override
            public void onTask() {
                StringRequest revokeTokenRequest;
                revokeTokenRequest = new StringRequest(HttpMethod.POST,
                        EnvSelector.endPoint.Endpoint4FirstNetRevoke(),
                        new TextBaseResponseListener() {
                            @Override
                            public void responseMe(String response) {

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(YesHttpError error) {
                                HaloXCommonCore.yeslog.d("error in revokeRefreshToken:" + error.getMessage());
                            }
                        },
                        HaloXCommonCore.yeslog,
                        (short) 2
                ) {
                    @Override
                    public void getHeaders(Map<String, String> headers) {
                        headers.put("Content-Type", "application/x-www-form-urlencoded");
                    }

                    @Override
                    public void getParams(Map<String, String> params) {
                        if (!SystemUtil.isTxtEmpty(refreshToken)) {
                            params.put("token", refreshToken);
                        }

                        if (!SystemUtil.isTxtEmpty(clientId)) {
                            params.put("client_id", clientId);
                        }

                        params.put("token_type_hint", "refresh_token");

                        if (!SystemUtil.isTxtEmpty(clientSecret)) {
                            params.put("client_secret", clientSecret);
                        }
                    }
                };
                YesHttpEngine.getYesHttpEngine().send(revokeTokenRequest);
            }
        });
    }

    /**
     * Flattens the multi-valued header map each processResponseHeaders override receives into the
     * single-valued map handed to listeners. A null or empty source leaves the target unchanged,
     * and keys already in the target are overwritten. Example: {"Set-Cookie": ["a", "b"], "X":
     * ["1"]} becomes {"Set-Cookie": "a", "X": "1"}.
     */
    static void copyResponseHeaders(Map<String, List<String>> responseHeaderToCopy, Map<String, String> responseHeadersToReturn) {
        if (responseHeaderToCopy == null || responseHeaderToCopy.isEmpty()) {
            return;
        }

        Set<String> keysToCopy = responseHeaderToCopy.keySet();
        if (keysToCopy.isEmpty()) {
            return;
        }

        for (String key : keysToCopy) {
            try {
                // An empty value list makes get(0) throw IndexOutOfBoundsException, and a null
                // first value fails the check, so a header without a usable first value never
                // reaches the target.
                List<String> values = responseHeaderToCopy.get(key);
                if (values != null && values.get(0) != null) {
                    String val = values.get(0);
                    // only the first value of each header is kept
                    responseHeadersToReturn.put(key, val);
                }

            } catch (Exception e) {
                // a header that cannot be copied is skipped
            }
        }
    }
}
