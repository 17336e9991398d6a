/*
 * Performs a certificate-authenticated HTTPS POST to an OAuth endpoint and reports the outcome
 * through a WebResponseCallBack: a parsed token or code bean on success, or a
 * CertEapErrorResponseBean on failure. doCertOAuthLogin loads the certificate chain for a KeyChain
 * alias, gets an SSLContext for the connection from X509Impl and writes the body. It then branches
 * on AUTH_TYPE: TOKEN reads a JSON body, while LOGIN expects a redirect whose Location fragment
 * carries the result. The private handlers parse a JSON error, a JSON token response or the
 * fragment's key=value pairs, and the last one checks the returned state against the request URL.
 * The shared fields sb, isError and isException carry the response text and outcome flags from the
 * try block to the checks after finally.
 */
package com.att.halox.common.X509CertUtils;

import android.app.Activity;
import android.security.KeyChain;
import android.text.TextUtils;

import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertOAuthResponseBean;
import com.att.halox.common.beans.CertOAuthTokenResponseBean;
import com.att.halox.common.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one request's URL, body, alias and callback. The outcome flags are fields
 * and are not cleared when doCertOAuthLogin starts, so a second call on the same instance begins
 * with whatever flags the first call left.
 */
public class WebServiceTask {
    public static final String TAG = "WebServiceTask";

    /**
     * Collects the response text. Each branch replaces it with a new builder, and after finally it
     * holds either the failure result or the redirect location to be parsed.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * isError marks a failed outcome that the code after finally must still report; isException
     * marks that a failure was already reported, so that code sends nothing more.
     */
    private boolean isError = false;
    private boolean isException = false;
    private String mBody;
    private WebResponseCallBack mResponseCallBack;
    private Activity mContext;
    /**
     * Held in a field so the finally block can disconnect it whichever step failed.
     */
    private HttpsURLConnection urlConn;
    private String mUrl;
    private AUTH_TYPE auth_type;
    /**
     * When non-null, this text is logged in place of mBody, so the log shows it instead of the
     * body actually sent.
     */
    private final String postDataToPrint;
    private final String userAgentValue;
    private static final String USER_AGENT = "User-Agent";
    /**
     * Timeouts in milliseconds: 30 s to connect, 60 s to read.
     */
    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    /**
     * Passed to X509Impl.setForConnection; the implementation in doCertOAuthLogin puts the
     * exception on the error bean and reports a failure.
     */
    public interface ExceptionHandler {
        void onFailure(Exception e);
    }
    /**
     * KeyChain alias of the client certificate, used both to load the chain and to set up TLS.
     */
    String alias;

    /**
     * Selects how the response is read: TOKEN expects a JSON body, LOGIN expects a redirect
     * Location whose fragment holds the result.
     */
    public enum AUTH_TYPE {
        LOGIN,
        TOKEN
    }

    public WebServiceTask(String url, String mAlias, String body, Activity context,
                          WebResponseCallBack responseCallBack, AUTH_TYPE type, String userAgent, String mPostDataToPrint) {
        this.mUrl = url;
        this.mBody = body;
        this.mResponseCallBack = responseCallBack;
        this.mContext = context;
        this.alias = mAlias;
        this.auth_type = type;
        userAgentValue = userAgent;
        postDataToPrint = mPostDataToPrint;
    }

    /**
     * Runs the whole request synchronously and ends by calling the callback. headersMap entries
     * are set after the fixed User-Agent and Accept headers, so a map key with the same name
     * replaces them. Must run off the main thread, where KeyChain.getCertificateChain throws
     * IllegalStateException; the last catch reports that as a failure.
     */
    public void doCertOAuthLogin(Map<String, String> headersMap) {
        OutputStreamWriter writer = null;
        BufferedReader inputFromServer = null;
        // One bean collects every failure detail for this call and is the argument of each
        // onFailure.
        CertEapErrorResponseBean errorResponseBean = new CertEapErrorResponseBean();
        try {
            ExceptionHandler exceptionHandler = new ExceptionHandler() {
                @Override
                public void onFailure(Exception exception) {
                    errorResponseBean.setException(exception);
                    mResponseCallBack.onFailure(errorResponseBean);
                }
            };

            LogUtils.i(TAG, "Alias is : " + alias);
            // getCertificateChain returns null for an unknown alias, so indexing it throws
            // NullPointerException, which the last catch reports; element 0 is the end-entity
            // certificate.
            X509Certificate[] certChain = KeyChain.getCertificateChain(mContext, alias);
            final X509Certificate signerCert = certChain[0];
            LogUtils.i(TAG, "Request URL : " + mUrl);
            LogUtils.i(TAG, "signerCert.getSubjectX500Principal().getName() " + signerCert);

            LogUtils.i(TAG, (postDataToPrint != null) ? "mBody: " + postDataToPrint : "mBody: " + mBody);

            String keyStoreType = KeyStore.getDefaultType();
            LogUtils.i(TAG, "Accessed keystore type");
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // load(null, null) initializes an empty key store; setCertificateEntry on an unloaded
            // one throws KeyStoreException.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(alias, signerCert);
            LogUtils.i(TAG, "Got certificate entry");

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            URL url = new URL(mUrl);
            urlConn = (HttpsURLConnection) url.openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            // Redirects are not followed, so the LOGIN branch can read the Location header of the
            // redirect response itself.
            urlConn.setInstanceFollowRedirects(false);
            urlConn.setConnectTimeout(CONNECT_TIMEOUT);
            urlConn.setReadTimeout(READ_TIMEOUT);
            urlConn.setRequestProperty(USER_AGENT, userAgentValue);
            urlConn.setRequestProperty("Accept", "application/json");

            if (headersMap != null && !headersMap.isEmpty()) {
                Set<String> headerSet = headersMap.keySet();
                if (!headerSet.isEmpty()) {
                    for (String headerName : headerSet) {
                        String headerValue = headersMap.get(headerName);
                        urlConn.setRequestProperty(headerName, headerValue);
                    }
                }
            }

            // X509Impl supplies the SSLContext for this alias, and its socket factory is set
            // before connect() so the handshake uses it.
            SSLContext sslContext = X509Impl.setForConnection(urlConn, mContext, alias, exceptionHandler);
            SSLSocketFactory sslsf = sslContext.getSocketFactory();

            urlConn.setSSLSocketFactory(sslsf);
            urlConn.connect();
            // Closing the writer flushes the body to the server before the response code is
            // requested; the second close in finally then has no further effect.
            writer = new OutputStreamWriter(urlConn.getOutputStream());
            writer.write(mBody);
            writer.close();

            if (auth_type == AUTH_TYPE.TOKEN) {
                int tokenResponseCode = urlConn.getResponseCode();
                // For status 400 and above, getInputStream throws IOException, so the error stream
                // is read instead. If there is none, getInputStream is tried and its IOException
                // goes to the IOException catch.
                inputFromServer = new BufferedReader(new InputStreamReader(
                        tokenResponseCode >= 400 && urlConn.getErrorStream() != null
                                ? urlConn.getErrorStream() : urlConn.getInputStream()));

                String result;
                sb = new StringBuilder();

                while ((result = inputFromServer.readLine()) != null) {
                    sb.append(result);
                }
                LogUtils.i(TAG, "Response from Input Stream received");
                // Any body containing the text error, such as {"error":"invalid_grant",...}, goes
                // to the JSON error handler; anything else must carry all four token fields.
                if (sb.toString().contains("error")) {
                    handleJsonErrorResponse(sb.toString(), errorResponseBean);
                } else {
                    handleAuthTokenJsonSuccessResponse(sb.toString(), errorResponseBean);
                }
                // Returning here skips the outcome checks after finally, because the handler has
                // already called the callback.
                return;

            } else {
                // A non-200 status is treated as a redirect carrying the result in its Location
                // header; a 200 means the server answered directly.
                int errorcode = urlConn.getResponseCode();
                LogUtils.i(TAG, "URL Response Code : " + errorcode);
                if (errorcode != 200) {
                    // getHeaderField returns null when no Location header is present; contains
                    // then throws NullPointerException, which the last catch reports.
                    String locationInfo = urlConn.getHeaderField("location");
                    sb = new StringBuilder();
                    LogUtils.i(TAG, "Value at Location received");

                    if (locationInfo.contains("#")) {
                        String response[] = locationInfo.split("&");
                        if (response.length > 0) {
                            // Every examined part sets sb to the whole location, not just the
                            // part itself.
                            for (String requestinfo : response) {
                                if (requestinfo
                                        .contains("error")) {
                                    LogUtils.i("handleCertIDPwdOauth :", "===== Error: " + requestinfo);
                                    isError = true;
                                    LogUtils.i("handleCertIDPwdOauth :", "===== on Failure Called ");
                                    sb = new StringBuilder(locationInfo);
                                    break;
                                } else {
                                    isError = false;
                                    sb = new StringBuilder(locationInfo);
                                }
                            }
                        }
                        if (isError) {
                            errorResponseBean.setResult(sb.toString());
                            mResponseCallBack.onFailure(errorResponseBean);
                            return;
                        }
                    } else {
                        // Without a fragment, the failure result is the empty builder created
                        // above, not the location text.
                        isError = true;
                        errorResponseBean.setResult(sb.toString());
                        mResponseCallBack.onFailure(errorResponseBean);
                        return;
                    }
                } else {
                    // A 200 reply means no redirect happened. Any non-empty body goes to the JSON
                    // error handler, and an empty one is reported as a failure with an empty
                    // result.
                    inputFromServer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    String result;
                    sb = new StringBuilder();

                    while ((result = inputFromServer.readLine()) != null) {
                        sb.append(result);
                    }
                    LogUtils.i(TAG, "Response from input Stream : " + sb.toString());
                    LogUtils.i(TAG, "URL Response : " + urlConn.getResponseMessage());
                    LogUtils.i(TAG, "URL Response Code : " + errorcode);

                    if (!TextUtils.isEmpty(sb.toString())) {
                        handleJsonErrorResponse(sb.toString(), errorResponseBean);
                    } else {
                        errorResponseBean.setResult(sb.toString());
                        mResponseCallBack.onFailure(errorResponseBean);
                    }
                    return;
                }
            }
        } catch (MalformedURLException e1) {
            isError = true;
            e1.printStackTrace();
            LogUtils.i(TAG, "failure from server is: " + sb.toString());
            isException = true;
            errorResponseBean.setException(e1);
            mResponseCallBack.onFailure(errorResponseBean);

        } catch (IOException ioe) {
            // The stack trace is written to a string so it can go into the log line.
            StringWriter sw = new StringWriter();
            ioe.printStackTrace(new PrintWriter(sw));
            isError = true;
            ioe.printStackTrace();
            LogUtils.i(TAG, "failure IOException from server is: " + sw.toString());
            isException = true;
            errorResponseBean.setException(ioe);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (CertificateException e) {
            isError = true;
            e.printStackTrace();
            LogUtils.i(TAG, "failure CertificateException from server is: " + sb.toString());
            isException = true;
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (NoSuchAlgorithmException e) {
            isError = true;
            e.printStackTrace();
            LogUtils.i(TAG, "failure NoSuchAlgorithmException from server is: " + sb.toString());
            isException = true;
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (KeyStoreException e) {
            isError = true;
            e.printStackTrace();
            LogUtils.i(TAG, "failure KeyStoreException from server is: " + sb.toString());
            isException = true;
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (KeyManagementException e) {
            isError = true;
            e.printStackTrace();
            LogUtils.i(TAG, "failure KeyManagementException from server is: " + sb.toString());
            isException = true;
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (Exception exception) {
            isError = true;
            isException = true;
            LogUtils.i(TAG, "failure from server is: " + exception.getLocalizedMessage());
            errorResponseBean.setException(exception);

            mResponseCallBack.onFailure(errorResponseBean);

        } finally {
            // Runs on every path, including the returns inside the try, so the connection is
            // released and the streams are closed; a failure while closing is only printed.
            if (urlConn != null) {
                urlConn.disconnect();
            }
            try {
                if (writer != null) {
                    writer.close();
                }

                if (inputFromServer != null) {
                    inputFromServer.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Reached only when no return ran. After a catch, isException is set, so nothing more is
        // sent. After a LOGIN redirect with a fragment and no error part, isError is false and sb
        // holds the location for handleHeaderSuccessData.
        if (isError && !isException) {
            errorResponseBean.setResult(sb.toString());
            mResponseCallBack.onFailure(errorResponseBean);
        } else if (!isException) {
            LogUtils.i(TAG, "Returning success response");
            handleHeaderSuccessData(sb.toString(), errorResponseBean);
        }
    }


    /**
     * Sets both flags first so the checks after finally stay silent, then reports error and
     * error_description from a JSON body. A body that is not JSON, or lacks either key, throws
     * JSONException, which is reported as the bean's exception instead.
     */
    private void handleJsonErrorResponse(String result, CertEapErrorResponseBean errorResponseBean) {
        isException = true;
        isError = true;
        LogUtils.i(TAG, "handleJsonErrorResponse : OnFailure : " + result);
        try {
            JSONObject jObject = new JSONObject(result);
            LogUtils.e(TAG, "jObject: " + jObject);
            String responseErrorDescription = jObject.getString("error_description");
            String responseError = jObject.getString("error");
            LogUtils.e(TAG, "errorDescription: " + responseErrorDescription + ", error: " + responseError);
            errorResponseBean.setError(responseError);
            errorResponseBean.setErrorDescription(responseErrorDescription);
            mResponseCallBack.onFailure(errorResponseBean);

        } catch (JSONException e) {
            LogUtils.e(TAG, "Caught JSONException in handleJsonErrorResponse onFailure with message : " + e.getMessage());
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);

        } catch (Exception e) {
            LogUtils.e(TAG, "Caught Exception in handleJsonErrorResponse onFailure with message : " + e.getMessage());
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        }
    }

    /**
     * All four of access_token, refresh_token, expires_in and id_token must be present. A missing
     * one throws JSONException, and the call is reported as a failure, never as a partial success.
     */
    private void handleAuthTokenJsonSuccessResponse(String result, CertEapErrorResponseBean errorResponseBean) {
        LogUtils.i(TAG, "handleAuthTokenJsonSuccessResponse : result received");
        try {
            JSONObject jObject = new JSONObject(result);
            String responseAccessToken = jObject.getString("access_token");
            String responseRefreshToken = jObject.getString("refresh_token");
            String responseExpiresIn = jObject.getString("expires_in");
            String responseIdToken = jObject.getString("id_token");

            CertOAuthTokenResponseBean authTokenResponseBean = new CertOAuthTokenResponseBean(responseAccessToken,
                    responseExpiresIn, responseRefreshToken, responseIdToken);
            mResponseCallBack.onSuccess(authTokenResponseBean);

        } catch (JSONException e) {
            LogUtils.e(TAG, "Caught JSONException in handleAuthTokenJsonSuccessResponse onSuccess with message : " + e.getMessage());
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        } catch (Exception e) {
            LogUtils.e(TAG, "Caught Exception in handleAuthTokenJsonSuccessResponse onSuccess with message : " + e.getMessage());
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        }
    }


    private boolean requestHasState(String state) {
        if (TextUtils.isEmpty(state) || mUrl == null) {
            return false;
        }
        for (String param : mUrl.split("[?&#]")) {
            if (param.equals("state=" + state)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Expects the full Location text. It takes the part after the first # and parses it as
     * &-separated key=value pairs. A result without # makes responseCode[1] throw, and so does a
     * pair without a value at its own [1]; the catch reports both as failures.
     */
    private void handleHeaderSuccessData(String result, CertEapErrorResponseBean errorResponseBean) {
        LogUtils.i(TAG, "The response is received");
        String idToken = "";
        String code = "";
        String expiresIn = "";
        String accessToken = "";
        String state = "";
        String tokenType = "";
        String scope = "";
        try {
            String[] responseCode = result.split("#");
            String[] response = responseCode[1].split("&");
            // Each part is matched by substring in this order and the first matching key wins, so
            // a part fills at most one field. Only the text between the first and second = is
            // kept.
            for (String requestinfo : response) {

                if (requestinfo.contains("access_token")) {
                    String[] tempAccessToken = requestinfo.split("=");
                    accessToken = tempAccessToken[1];
                } else if (requestinfo.contains("code")) {
                    String[] tempCode = requestinfo.split("=");
                    code = tempCode[1];
                } else if (requestinfo.contains("expires_in")) {
                    String[] tempExpires_in = requestinfo.split("=");
                    expiresIn = tempExpires_in[1];
                } else if (requestinfo.contains("id_token")) {
                    LogUtils.i(TAG, "doLoginUsingIdPwdCert idToken");
                    String[] tempIdToken = requestinfo.split("=");
                    idToken = tempIdToken[1];
                } else if (requestinfo.contains("state")) {
                    LogUtils.i(TAG, "doLoginUsingIdPwdCert state");
                    String[] tempState = requestinfo.split("=");
                    state = tempState[1];
                } else if (requestinfo.contains("token_type")) {
                    LogUtils.i(TAG, "doLoginUsingIdPwdCert token_type");
                    String[] tempTokenType = requestinfo.split("=");
                    tokenType = tempTokenType[1];
                } else if (requestinfo.contains("scope")) {
                    LogUtils.i(TAG, "doLoginUsingIdPwdCert token_type");
                    String[] tempScope = requestinfo.split("=");
                    scope = tempScope[1];
                }
            }
            LogUtils.i(TAG, "handleHeaderSuccessData : Result : code : " + code
                    + ", expiresIn : " + expiresIn + ", state : " + state + ", token_type : " + tokenType
                    + ", scope : " + scope);

            // Success requires a non-empty code and a state that appears as state=value in the
            // request URL; an empty state always fails that check.
            if (!TextUtils.isEmpty(code)) {
                if (requestHasState(state)) {
                    CertOAuthResponseBean oAuthResponseBean = new CertOAuthResponseBean(code, state, tokenType,
                            scope, idToken, accessToken, expiresIn);
                    mResponseCallBack.onSuccess(oAuthResponseBean);
                } else {
                    errorResponseBean.setResult("Nonce and State doesn't match");
                    mResponseCallBack.onFailure(errorResponseBean);
                }

            } else {
                // Without a code, the whole location is passed back as the failure result.
                errorResponseBean.setResult(result);
                mResponseCallBack.onFailure(errorResponseBean);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception getting data from success response: " + e.getMessage());
            errorResponseBean.setException(e);
            mResponseCallBack.onFailure(errorResponseBean);
        }
    }
}
