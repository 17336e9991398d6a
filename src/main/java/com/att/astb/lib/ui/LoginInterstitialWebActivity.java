/*
 * Runs a password sign-in inside a WebView. onCreate posts the user ID, password and device
 * details from the launching intent to an authorize URL. The WebViewClient then checks each page
 * start for a redirect that carries a code, an access token or an error URI. fetchToken either
 * returns the token as an activity result, exchanges the code through getRefreshToken, or opens
 * the error URI in another app. getRefreshToken verifies the ID token, builds and optionally saves
 * a Token, and delivers it or an SDKError through LoginUtils, while two shared loading dialogs are
 * dismissed in finish.
 */
package com.att.astb.lib.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.R;
import com.att.astb.lib.comm.util.beans.AuthenticationType;
import com.att.astb.lib.comm.util.beans.ResponseItemBean;
import com.att.astb.lib.comm.util.beans.SDKDeliveryBean;
import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.constants.AuthenticationMethod;
import com.att.astb.lib.constants.IntentConstants;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.jwt.IdTokenVerifier;
import com.att.astb.lib.jwt.VerificationResult;
import com.att.astb.lib.login.LoginSdkInitializer;
import com.att.astb.lib.services.TokenSaveTask;
import com.att.astb.lib.sso.model.SsoUserInfo.AuthType;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.astb.lib.util.DeviceMetadataUtil;
import com.att.astb.lib.util.ErrorLogSender;
import com.att.astb.lib.util.HaloErrorUtil;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.LoginUtils;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.beans.AccountTypes;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LoginInterstitialWebActivity extends BaseActivity {

    /**
     * Intent extra keys that onCreate reads, so the caller must put them on the launching intent.
     */
    public static final String USER_ID = "userID";
    public static final String PASSWORD = "password";
    public static final String ERROR_CODE = "errorCode";
    public static final String CLIENT_ID = "client_id";
    /**
     * onCreate casts this extra to HashMap, so the caller must supply a HashMap; it is passed
     * unchanged to the code exchange.
     */
    public static final String SHAPE_HEADERS = "shape_headers";
    private static final String TAG = "SDKWebview - ";
    WebView mWebView;
    private Dialog mProgressDialog;
    private Dialog loadingDialog;
    /**
     * Replaced by the intent extra in onCreate and also sent with the failure log when the code
     * exchange fails.
     */
    private String userID = "";
    /**
     * Taken from the launching intent; onTokenSuccess uses it to choose which ID token claim
     * becomes the user ID.
     */
    private String errorCode;
    private HashMap<String, String> shapeHeaders;

    /**
     * Removes and flushes every cookie so the sign-in page starts without an earlier session;
     * onCreate calls it before posting credentials.
     */
    public static void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Splits url into key/value items on delimiter ("#" for fragment redirects, "?" for rewritten
     * token URLs) and acts on each recognised key in order, so a URL holding several of the keys
     * triggers each matching branch.
     */
    private void fetchToken(String url, String delimiter) {

        List<ResponseItemBean> responseMap = LoginUtils.parseResponse(url, delimiter);
        for (ResponseItemBean item : responseMap) {

            if ("access_token".equals(item.getResponseKey())) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("WEB_TOKEN", item.getResponseValue());
                // Hands the token back to the caller with result code 1 under WEB_TOKEN; the
                // activity is not finished here.
                setResult(1, returnIntent);
            } else if ("code".equals(item.getResponseKey())) {
                getRefreshToken(item.getResponseValue());
            } else if ("error_uri".equals(item.getResponseKey())) {
                String errorfinalurl = null;
                try {
                    // The error URI arrives percent-encoded, e.g. "%3A" becomes ":", so it is
                    // decoded as UTF-8 before parsing.
                    errorfinalurl = URLDecoder.decode(item.getResponseValue(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    LogUtil.LogMe(TAG + e.getMessage());
                }
                LogUtil.LogMe(TAG + "here is the finale url:" + errorfinalurl);
                Intent intent = new Intent();
                intent.setData(Uri.parse(errorfinalurl));
                intent.setAction(Intent.ACTION_VIEW);
                // Opens the decoded error page with ACTION_VIEW in another app, then closes this
                // activity.
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Exchanges an authorization code for tokens through the SDK OAuth context, asking for code,
     * id_token and token response types with openid, profile and email scopes; the result arrives
     * in the anonymous AccessTokenResponse callbacks.
     */
    private void getRefreshToken(String code) {

        //client app information
        ResponseType[] responseType = new ResponseType[3];
        responseType[0] = ResponseType.ResponseType_CODE;
        responseType[1] = ResponseType.ResponseType_ID_TOKEN;
        responseType[2] = ResponseType.ResponseType_TOKEN;

        ScopeItem[] scope = new ScopeItem[3];
        scope[0] = ScopeItem.ScopeItem_openid;
        scope[1] = ScopeItem.ScopeItem_profile;
        scope[2] = ScopeItem.ScopeItem_email;

        // Held in a final local so the callback can check the ID token against it and store it on
        // the Token.
        final String clientID = VariableKeeper.currentClientID;
        // A new random state is created for every exchange.
        String state = LoginUtils.generateRandomString();
        ClientAppInforBean clientApp =
                new ClientAppInforBean(clientID, "", IntentConstants.redirectUri, state, "", "", responseType, scope, "");

        // add device & error details
        if (!TextUtils.isEmpty(VariableKeeper.trId))
            LoginUtils.addDeviceDetails(clientApp);
        clientApp.setRequestUrl(EndpointsManager.getRequestUrlForToken(LoginSdkInitializer.getContext()));
        //sdk utils to load for token


        LoginSdkInitializer.getOAuthContext().loadAccessTokenByCode(this, code, clientApp,
                new AccessTokenResponse() {
                    //callback listener for token success

                    @Override
                    public void onTokenSuccess(AuthsvcResponse tokenResponse) {
                        // Only a valid ID token leads to a saved and delivered Token; an invalid
                        // one turns its error description and code into an SDKError.
                        VerificationResult verificationResult = IdTokenVerifier.verifyIdToken(tokenResponse.getId_token(),"","","","", clientID);
                        if (verificationResult.isValid()) {
                            LogUtil.LogMe(TAG + "Token success");
                            String mAccessToken = tokenResponse.getAccess_token();
                            String mRefreshToken = tokenResponse.getRefresh_token();
                            Token tokenDetails = new Token();
                            tokenDetails.setTokenValue(mAccessToken);
                            tokenDetails.setKms(VariableKeeper.savePassword);
                            tokenDetails.setClientID(clientID);
                            tokenDetails.setId_token(tokenResponse.getId_token());
                            JSONObject payload=LoginUtils.decodeIdToken(tokenResponse.getId_token());
                            // When errorCode equals "205.5" (any case) the user ID comes from the
                            // "tagvalue_userid" claim; otherwise it comes from
                            // LoginUtils.getUserId, which always supplies realUser.
                            tokenDetails.setUserId(!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("205.5") ? payload.optString("tagvalue_userid") : LoginUtils.getUserId(payload));
                            tokenDetails.setCTN(LoginUtils.getCtn(payload));
                            tokenDetails.setAccessId(LoginUtils.getAccessId(payload));
                            tokenDetails.setRealUser(LoginUtils.getUserId(payload));
                            tokenDetails.setScope(tokenResponse.getScope());
                            tokenDetails.setToken_type(tokenResponse.getToken_type());
                            tokenDetails.setExpires_in(tokenResponse.getExpires_in());
                            // The account type is derived from the domain of the chosen user ID.
                            tokenDetails.setAccountType(AccountTypes.getAccountTypeByUserIdDomain(tokenDetails.getUserId()));
                            tokenDetails.setAuthNType(AuthenticationType.USER);
                            tokenDetails.setAuthNMethod(AuthenticationMethod.ID_PWD);
                            // The sign-in metrics event is sent only when the metrics provider
                            // holds a non-empty MCID.
                            if (!"".equals(SSAFMetricsProvider.getInstance().getAdobe_MCID())) {
                                String adobeAccType = AccountTypes.getAdobeAccountType(AccountTypes.getAccountTypeByUserIdDomain(tokenDetails.getUserId()));
                                SSAFMetricsProvider.getInstance().eventTracking("IPW", "User_IPW", "formResponse", "Common_Login_Submit", "/virtual/nativeoverview", "Sign In", "Body", VariableKeeper.savePassword, "0", 1, 1, tokenDetails.getUserId(), "", "Native", adobeAccType, 0, 0);
                            }
                            // The refresh token is attached and persisted only when savePassword
                            // is set; otherwise the delivered Token carries none.
                            if (VariableKeeper.savePassword) {
                                tokenDetails.setRefresh_token(mRefreshToken);
                                TokenSaveTask tokenSaveTask = new TokenSaveTask(tokenDetails, AuthType.USER);
                                tokenSaveTask.execute();
                            }

                            // Delivered whether or not the token was saved.
                            LoginUtils.deliverToken(tokenDetails);

                        }else {
                            // Pairs the raw error description with a localized message from
                            // HaloErrorUtil.
                            SDKError psdkError = new SDKError(verificationResult.getErrorDescription(),
                                    HaloErrorUtil.getLocalizedErrorMessage(verificationResult.getErrorDescription()),
                                    verificationResult.getErrorCode());
                            SDKDeliveryBean deliverySDK = new SDKDeliveryBean(true, null, psdkError);
                            LoginUtils.deliverResult(deliverySDK);
                        }

                    }

                    // token failur

                    @Override
                    public void onTokenFailed(MyError error) {

                        // The error is converted and delivered before the iam_on header is read
                        // and the failure log is sent.
                        SDKError sdkError = LoginUtils.toSDKError(error);
                        SDKDeliveryBean deliverySDK = new SDKDeliveryBean(true, null, sdkError);
                        LoginUtils.deliverResult(deliverySDK);
                        LogUtil.LogMe(TAG + "Token failure");


                        // Copies the "iam_on" response header into VariableKeeper, or "" if the
                        // header map lacks it; with no headers the earlier value stays and is sent
                        // in the log.
                        if (error != null && error.getHttpResponseHeader() != null)
                            VariableKeeper.iam_on = error.getHttpResponseHeader().getOrDefault("iam_on", "");
                        ErrorLogSender errorLogSender = new ErrorLogSender();
                        // Logs the failure under ID_PASS_AUTH_FAILURE with the user ID from the
                        // intent and the converted error code and description.
                        errorLogSender.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "ID_PASS_AUTH_FAILURE", userID, sdkError.getError_code(), sdkError.getError_description(), "SDK_FAILURE", "");

                    }
                }, shapeHeaders);


    }

    /**
     * Dismisses whichever of the two dialogs were created so none is left showing after the
     * activity closes.
     */
    @Override
    public void finish() {
        if (mProgressDialog != null) {
            LoginUtils.dismissDialog(this, mProgressDialog);
        }
        if (loadingDialog != null) {
            LoginUtils.dismissDialog(this, loadingDialog);
        }
        super.finish();
    }

    /**
     * Back steps through the WebView history first and leaves the activity only when there is
     * none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null) {
            if (mWebView.canGoBack())
                mWebView.goBack();
            else
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            /*
             * When the activity is restored from saved state or the SDK context is missing,
             * the finishBaseActivity event is posted instead of loading the login page.
             */

        super.onCreate(savedInstanceState);
        // The sign-in page is loaded only on a first creation with the SDK context set.
        if (savedInstanceState == null && LoginSdkInitializer.getContext() != null) {
            setContentView(R.layout.halo_error_webview_layout);
            Intent intent = getIntent();
            userID = intent.getStringExtra(USER_ID);
            String password = intent.getStringExtra(PASSWORD);
            errorCode = intent.getStringExtra(ERROR_CODE);
            String client_id = intent.getStringExtra(CLIENT_ID);
            // Unchecked cast of the serializable extra; it is null if the caller sent none.
            shapeHeaders= (HashMap<String, String>) intent.getSerializableExtra(SHAPE_HEADERS);
            mWebView = findViewById(R.id.error_view);
            // Full-screen, non-cancelable dialog that MyWebChromeClient shows while a page is
            // still loading.
            loadingDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
            loadingDialog.setContentView(R.layout.halo_loading_view);
            loadingDialog.setCancelable(false);
            WebSettings webSettings = mWebView.getSettings();
            // JavaScript and DOM storage are enabled for the sign-in page while file access from
            // and to file URLs stays off.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setSupportZoom(true);
            clearCookies();

            // Resets the shared login state before the new attempt.
            LoginUtils.resetLoginState();

            new Thread(new Runnable() {
                @Override
                public void run() {


                }
            }).start();
            mWebView.setWebChromeClient(new MyWebChromeClient());

            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d(TAG, "Override Load 2 " + url);
                }

                // Checks every URL as it starts to load; only redirect-scheme URLs and URLs
                // holding an access token reach fetchToken, while every other URL returns early
                // and loads normally.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                    super.onPageStarted(view, url, bitmap);
                    String delimiter = "#";
                    if (url.startsWith("com.att.cso.haloc.mkapp") || url.startsWith("http://com.att.cso.haloc.mkapp") ||
                            url.startsWith("https://com.att.cso.haloc.mkapp")) {
                        // The redirect URI has a custom scheme the WebView cannot open, so loading
                        // stops and a progress dialog covers the screen until finish dismisses it.
                        view.stopLoading();
                        mProgressDialog = new Dialog(LoginInterstitialWebActivity.this, android.R.style.Theme_DeviceDefault_NoActionBar);
                        mProgressDialog.setContentView(R.layout.halo_loading_view);
                        mProgressDialog.setCancelable(false);
                        try {
                            // Guarded because showing a dialog can throw if the window is already
                            // gone.
                            mProgressDialog.show();
                        } catch (Exception ex) {
                            LogUtil.LogMe(TAG + ex.getMessage());
                        }
                    } else if (url.contains("access_token%3D") || url.contains("access_token=")) {
                        // The replacement order matters: e.g. "x%23access_token%3Dabc" becomes
                        // "x&access_token=abc"; running the second replace first would leave
                        // "%23access_token=" with the encoded "#".
                        url = url.replace("%23access_token%3D", "&access_token=");
                        url = url.replace("access_token%3D", "access_token=");
                        delimiter = "?";
                        view.stopLoading();

                    } else {
                        return;
                    }

                    fetchToken(url, delimiter);
                }


                // To handle error

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogUtil.LogMe(TAG + "Error: " + description + " \n errorCode: " + errorCode + "\n  failingUrl: "
                            + failingUrl);
                }

                // Every navigation is loaded manually in the same WebView; any URL that contains
                // "cancel" anywhere closes the activity instead.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String output) {
                    Log.d(TAG, "Override Load 1 " + output);


                    if (output.contains("cancel")) {

                        finish();
                        mWebView.clearCache(true);
                        return true;
                    }
                    view.loadUrl(output);
                    return true;
                }




            });
            // Builds an authorization-code request for the pass-auth policy with a fragment
            // response mode and fresh random state and nonce; client_id is appended as given in
            // the intent.
            String url = LoginUtils.getAuthorizeUrl() +
                    "PolicyId=urn:ibm:security:authentication:asf:passAuth" +
                    "&response_type=code&client_id=" + client_id +
                    "&redirect_uri=com.att.cso.haloc.mkapp://code" +
                    "&scope=openid&state=" + LoginUtils.generateRandomString() + "&response_mode=fragment" + "&nonce=" + LoginUtils.generateRandomString();

            Log.d(TAG, url);

            // Manufacturer and model are URL-encoded; the other device values are appended as
            // returned.
            String deviceParams = "&deviceMake=" + LoginUtils.urlEncode(DeviceMetadataUtil.getManufacturer(), "UTF-8")
                    + "&deviceModel=" + LoginUtils.urlEncode(DeviceMetadataUtil.getModel(), "UTF-8")
                    + "&deviceType=phone&deviceIdentifier=" + DeviceMetadataUtil.getDeviceIdentifier() + "&deviceOS=Android"
                    + "&deviceOSVersion=" + DeviceMetadataUtil.getOsVersion() + "&pushToken="
                    + DeviceMetadataUtil.getDeviceIdOrEmpty() + "&mkUUID=" + IntentConstants.mkUUId + "&mkVersion=" + DeviceMetadataUtil.getLibraryVersion()
                    + "&mkSDKVersion=" + DeviceMetadataUtil.getSdkVersion() + "&mkLanguage=" + LoginUtils.getLocaleCode();

            // trID is added only when a transaction ID has been set.
            if (!TextUtils.isEmpty(VariableKeeper.trId))
                deviceParams += "&trID=" + LoginUtils.urlEncode(VariableKeeper.trId, "UTF-8");

            Log.d(TAG, deviceParams);

            // The body starts with "&" and carries the URL-encoded credentials followed by the
            // device parameters; postUrl sends it as a POST to the authorize URL.
            String postData = "&userID=" + LoginUtils.urlEncode(userID, "UTF-8") + "&password=" + LoginUtils.urlEncode(password, "UTF-8") + deviceParams;
            mWebView.postUrl(url, postData.getBytes());

        } else {
            // Without a first creation and SDK context, this event is posted and the rest of
            // onCreate is skipped.
            EventBus.getDefault().post(new FinishBaseActivityEvent());
        }

    }

    /**
     * Shows the loading dialog while progress is below 100 and dismisses it at 100, doing both on
     * the UI thread. The isFinishing check keeps it from being shown on a closing activity.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            try {
                if (loadingDialog != null) {
                    if (newProgress < 100) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoginUtils.dismissDialog(LoginInterstitialWebActivity.this, loadingDialog);
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }

    }
}
