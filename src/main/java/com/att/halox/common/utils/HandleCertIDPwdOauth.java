/*
 * Runs a certificate-based OAuth login in a WebView built in code and reports the outcome to a
 * WebViewResponseListener. readCertificate must be called first: it records the listener, loads
 * the chain and private key for alias from KeyChain on a worker task, and then calls startWebView
 * on the UI thread. startWebView posts postData to oauthService, answers client certificate
 * challenges with the loaded pair or a picker choice, and reads the result from the redirect
 * navigation. The certificates, privateKey, requestListener and timeout fields are shared by the
 * worker task, the WebView callbacks and a 60-second watchdog thread.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.security.KeyChainException;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.halox.common.core.WebViewResponseListener;
import com.dalvarel.MyConveyor.core.Tasker;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.PrivateKey;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HandleCertIDPwdOauth {

    private static final String TAG = "handleCertIDPwdOauth :";
    private final Activity mactivity;
    /**
     * Per instance, so each login has its own watchdog flag. True means a post is waiting for a
     * navigation, and the callbacks that advance or end the flow clear it.
     */
    private volatile boolean timeout;
    private final String postData;
    private final String oauthService;
    private final String alias;
    private final String redirect_url;
    /**
     * When non-null this is what gets logged in place of postData; the body that is actually
     * posted is always postData.
     */
    private String postDataToPrint;
    /**
     * Filled by readCertificate or by the picker callback; if both are still null when the server
     * asks for a client certificate, the user is asked to pick an alias.
     */
    private X509Certificate[] certificates = null;
    private PrivateKey privateKey = null;
    /**
     * Set only in readCertificate and used by every outcome path of startWebView, so
     * readCertificate has to run before any page loads.
     */
    private WebViewResponseListener requestListener;

    /**
     * Only stores and logs: oauthService is where postData is posted, and url becomes
     * redirect_url, one of the prefixes that marks a finished redirect.
     */
    public HandleCertIDPwdOauth(String alias, Activity activity, String postData, String oauthService,
                                String url, String postDataToPrint) {
        this.mactivity = activity;
        this.postData = postData;
        this.oauthService = oauthService;
        this.alias = alias;
        this.redirect_url = url;
        this.postDataToPrint = postDataToPrint;
        LogUtils.i(TAG, "Cert ID Handle Pwd ======= Started");
    }

    /**
     * Empties the view's children, history and cache, replaces the page with about:blank, then
     * destroys it; the view must not be used afterwards.
     */
    public void destroyWebView(WebView webView) {
        webView.removeAllViews();
        webView.clearHistory();
        webView.clearCache(true);
        webView.loadUrl("about:blank");
        webView.destroy();
    }

    /**
     * The order matters: cancel tells WebView no certificate will be sent, clearing the flag stops
     * the watchdog from reporting a second failure, and only then is the listener told.
     */
    private void failCertRequest(ClientCertRequest request, String message) {
        request.cancel();
        timeout = false;
        requestListener.onFailure(message);
    }

    public void readCertificate(final WebViewResponseListener responseListener) {
        requestListener = responseListener;
        // This only picks which summary is logged; it does not decide whether the flow goes on.
        if((alias != null && !alias.equals("")) || certificates != null) {
            LogUtils.i(TAG, "Alias: " + alias);
            LogUtils.i(TAG, "Post Data: " + (postDataToPrint != null ? postDataToPrint : postData));
            LogUtils.i(TAG, "URL : " + oauthService);
        } else {
            LogUtils.i(TAG, "Alias: Not found");
        }
        // KeyChain lookups can block, so they run on a worker task and then hand off to the UI
        // thread to build the WebView. This calls the com.dalvarel runner, not the HeavyTaskRunner
        // in this package.
        com.dalvarel.MyConveyor.util.HeavyTaskRunner.runTask(new Tasker() {
            // Per-task holders for names read from the certificate's subject alternative names;
            // they are only logged.
            String firstName, lastName, userId, serverName;
            { firstName = null; lastName = null; userId = null; serverName = null; }
            public void onTask() {
                try {
                    // With a null alias no KeyChain lookup is made and both fields stay null.
                    certificates = alias != null ? KeyChain.getCertificateChain(mactivity, alias) : null;
                    LogUtils.i(TAG, "Certificate in HandleCert : " + Arrays.toString(certificates));
                    privateKey = alias != null ? KeyChain.getPrivateKey(mactivity, alias) : null;
                    LogUtils.i(TAG, "Private Key : " + (privateKey != null ? "obtained" : "null"));
                    LogUtils.i(TAG, "Certificates extracted.");
                    // With no chain for alias, the WebView is started without one, so the
                    // certificate challenge offers the picker.
                    if(certificates == null) {
                        mactivity.runOnUiThread(new Runnable() {
                            public void run() {
                                startWebView();
                            }
                        });
                        return;
                    }
                    // Only the first certificate of the chain is inspected.
                    X509Certificate cert = certificates[0];
                    LogUtils.i("Cert User Name:",  cert.getSubjectX500Principal().getName() );
                    // getSubjectAlternativeNames gives null when the certificate has no such
                    // extension, so the iterator is made only for a non-null collection.
                    Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
                    Iterator<List<?>> subjIter = altNames != null ? altNames.iterator() : null;
                    List<?> subjAltName = null;
                    int count = 0;
                    // Each entry is a list whose element 1 holds the name, and count is the
                    // entry's position: entry 1 fills serverName, 2 firstName, 3 lastName, while
                    // entry 0 and entries from 4 on are ignored. With four entries whose names are
                    // a, b, c, d, that gives serverName b, firstName c, lastName d. A name that is
                    // not a String becomes null.
                    while (subjIter != null && subjIter.hasNext()) {
                        subjAltName = subjIter.next();
                        LogUtils.i("AppUtility", "iterarer value: "+subjAltName);
                        for (Object nameEntryObj : subjAltName) {
                            LogUtils.i("AppUtility", "value= "+subjAltName.get(1));
                            String nameEntry = subjAltName.get(1) instanceof String ? (String) subjAltName.get(1) : null;
                            switch (count) {
                                case 1: {
                                    serverName = nameEntry;
                                    break;
                                }
                                case 2: {
                                    firstName = nameEntry;
                                    break;
                                }
                                case 3: {
                                    lastName = nameEntry;
                                    break;
                                }
                            }
                        }
                        count++;
                    }
                    LogUtils.i(TAG,
                        "Certificate Results ==== Firstname: "
                        + firstName + ", Lastname: "
                        + lastName + ", userid : "
                        + userId + ", server name: "
                        + serverName);
                    // Success path: WebView has to be created on the UI thread, so the start is
                    // posted there.
                    mactivity.runOnUiThread(new Runnable() {
                        public void run() {
                            startWebView();
                        }
                    });
                    return;
                } catch(KeyChainException ex) {
                    LogUtils.i(TAG, "Exception getting KeyChain " + ex.getMessage());
                    responseListener.onFailure("KeyChainException : " + ex.getMessage());
                } catch(InterruptedException ex) {
                    // Drops whatever was read before the interrupt, so no half-loaded key and
                    // chain pair remains.
                    certificates = null;
                    privateKey = null;
                    responseListener.onFailure("InterruptedException : " + ex.getMessage());
                } catch (CertificateParsingException ex) {
                    Logger.getLogger(HandleCertIDPwdOauth.class.getName())
                            .log(Level.SEVERE, null, ex);
                    responseListener.onFailure("CertificateParsingException : " + ex.getMessage());
                }
                // Reached only after a caught exception, because both success paths return
                // earlier.
                timeout = false;
            }
        });
    }

    /**
     * Must run on the UI thread; readCertificate arranges that.
     */
    public void startWebView() {
        LogUtils.i(TAG, "Web View Started");
        byte[] postDataObtained = null;
        try {
            postDataObtained = postData.getBytes("UTF8");
            LogUtils.i(TAG, "Post Data : " + (postDataToPrint != null ? postDataToPrint : postData));
        } catch (UnsupportedEncodingException ex) {
            LogUtils.i(TAG, "Error: Unsupported Encoding Exception for UTF8");
        }
        final WebView webView = new WebView(mactivity);
        webView.getSettings().setJavaScriptEnabled(true);
        // The bridge is visible to page script as window.HtmlViewer, which the script in
        // onPageFinished calls.
        webView.addJavascriptInterface(new HtmlViewerBridge(), "HtmlViewer");
        webView.getSettings().setDomStorageEnabled(true);
        // Clears remembered SSL decisions and cached content so this login starts without state
        // from an earlier one.
        webView.clearSslPreferences();
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i(TAG, "Webview has finished loading");
                view.loadUrl("javascript:document.location.href = 'source://' + " +
                        "encodeURI(document.getElementsByTagName('pre')[0].innerHTML);");
                LogUtils.i(TAG, "Webview has been scraped");
                webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.i(TAG, "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onReceivedClientCertRequest(final WebView view, final ClientCertRequest request) {
                LogUtils.i(TAG, "Webview has received a certificate challenge");
                if(privateKey == null && certificates == null) {
                    // Empty key types, null issuers, null host and port -1 put no filter on the
                    // picker, and the last null preselects no alias.
                    KeyChain.choosePrivateKeyAlias(mactivity, new KeyChainAliasCallback() {
                        String firstName, lastName, userId, serverName;
                        { firstName = null; lastName = null; userId = null; serverName = null; }
                        public void alias(String alias) {
                            LogUtils.i(TAG, "===>Key alias is: " + alias);
                            // A null alias means the picker was closed without a choice.
                            if (alias == null) {
                                failCertRequest(request, "No certificate alias selected");
                                return;
                            }
                            try {
                                // The results overwrite the shared fields, so a later challenge in
                                // the same WebView takes the else branch and proceeds without
                                // asking again.
                                privateKey = KeyChain.getPrivateKey(mactivity, alias);
                                certificates = KeyChain.getCertificateChain(mactivity, alias);
                                LogUtils.i(TAG, "===>Getting Private Key Success!");
                                try {
                                    X509Certificate[] x509Certificates
                                        = KeyChain.getCertificateChain(mactivity, alias);
                                    if (null != x509Certificates && x509Certificates.length > 0) {
                                        X509Certificate certificate = x509Certificates[0];
                                        certificate.getNotAfter().getTime();
                                    }
                                } catch (KeyChainException | InterruptedException e) {
                                    LogUtils.i(TAG,
                                            "Exception when saving alias and expiry in" +
                                                    " Loginauth webview");
                                }
                                if(certificates == null) return;
                                X509Certificate cert = certificates[0];
                                LogUtils.i("Cert User Name:",  cert.getSubjectX500Principal().getName() );
                                Collection<List<?>> altNames = cert.getSubjectAlternativeNames();
                                Iterator<List<?>> subjIter = altNames != null ? altNames.iterator() : null;
                                List<?> subjAltName = null;
                                int count = 0;
                                // The same subject-alternative-name walk as in readCertificate,
                                // used only for logging.
                                while (subjIter != null && subjIter.hasNext()) {
                                    subjAltName = subjIter.next();
                                    LogUtils.i(TAG, "iterarer value: " + subjAltName);
                                    for (Object nameEntryObj : subjAltName) {
                                        LogUtils.i(TAG, "value= " + subjAltName.get(1));
                                        String nameEntry = subjAltName.get(1) instanceof String ? (String) subjAltName.get(1) : null;
                                        switch (count) {
                                            case 1: {
                                                serverName = nameEntry;
                                                break;
                                            }
                                            case 2: {
                                                firstName = nameEntry;
                                                break;
                                            }
                                            case 3: {
                                                lastName = nameEntry;
                                                break;
                                            }
                                        }
                                    }
                                    count++;
                                }
                                LogUtils.i(TAG,
                                    "Certificate Results ==== Firstname: "
                                    + firstName + ", Lastname: "
                                    + lastName + ", userid : "
                                    + userId + ", server name: "
                                    + serverName);
                                // Sends the chosen key and chain so the server can finish the
                                // handshake and the page load continues.
                                request.proceed(privateKey, certificates);
                            } catch (KeyChainException ex) {
                                LogUtils.i(TAG, "KeyChain Exception Occurred" + ex.getMessage());
                                failCertRequest(request, "KeyChainException : " + ex.getMessage());
                            } catch (InterruptedException ex) {
                                LogUtils.i(TAG, "Interrupted Exception Occurred" + ex.getMessage());
                                failCertRequest(request, "InterruptedException : " + ex.getMessage());
                            } catch (CertificateParsingException ex) {
                                LogUtils.i(TAG, "Certificate Parsing Exception Occurred" + ex.getMessage());
                                failCertRequest(request, "CertificateParsingException : " + ex.getMessage());
                            }
                        }
                    }, new String[]{}, null, null, -1, null);
                } else {
                    LogUtils.i(TAG, "certificate is not null, so request proceed");
                    // The pair comes from readCertificate or from an earlier picker choice, so no
                    // prompt is shown.
                    request.proceed(privateKey, certificates);
                }

            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtils.e(TAG, "onReceivedError");
                // This overload also fires for subresources; only a failed main-frame load ends
                // the flow and destroys the WebView.
                if (!request.isForMainFrame()) return;
                requestListener.onFailure("Error Description : " + error.getDescription().toString()
                        + "\n Error Code : " + error.getErrorCode());
                destroyWebView(view);
                timeout = false;
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Only logs; the inherited handler then decides, and by default it cancels the
                // load.
                LogUtils.i(TAG, "Webview SSL error received - "+error.toString());
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation counts as progress, so the watchdog flag is cleared before the
                // URL is checked.
                timeout = false;
                LogUtils.i(TAG, "Url is being over-ridden");
                LogUtils.i(TAG, "===== URL Response : " + url);
                if(!url.startsWith("com.att.cso.haloe.mkapp://code")
                        && !url.startsWith("source://") && !url.startsWith(redirect_url)) {
                    if(requestListener != null) {
                        LogUtils.i(TAG, "===== on Failure Called ");
                        requestListener.onFailure("Something went wrong on server");
                        destroyWebView(webView);
                        view.stopLoading();
                    } else {
                        LogUtils.i(TAG, "No response callback found");
                    }
                } else {
                    try {
                        String response = URLDecoder.decode(url, "UTF-8").substring(9);
                        LogUtils.i(TAG, "Response captured: " + response);
                        if (response.trim().isEmpty()) {
                            requestListener.onFailure("Something went wrong on server");
                            destroyWebView(webView);
                            return true;
                        }
                        if (requestListener != null) {
                            // Each parameter is checked for the text error: code=abc&state=1 has
                            // none and succeeds, while error=access_denied&state=1 fails with the
                            // whole response. On success the full response, not only result[0],
                            // goes to onSuccess, and the WebView is not destroyed.
                            String[] result = response.split("&");
                            if (result.length > 0) {
                                for (int i = 0; i < result.length; i++) {
                                    if (result[i].contains("error")) {
                                        LogUtils.i(TAG, "===== Error: " + result[i]);
                                        LogUtils.i(TAG, "===== on Failure Called ");
                                        requestListener.onFailure(response);
                                        destroyWebView(webView);
                                        return true;
                                    }
                                }
                            }
                            LogUtils.i(TAG, "===== on Success Called ");
                            LogUtils.i(TAG, "===== Response : " + result[0]);
                            requestListener.onSuccess(response);
                            // Returning true keeps WebView from loading the captured URL.
                            return true;
                        }
                        LogUtils.i(TAG, "No response callback found");
                    } catch (UnsupportedEncodingException ue) {
                        LogUtils.i(TAG, "failed to decode source" + ue);
                    }
                    requestListener.onFailure("Something went wrong on server");
                    destroyWebView(webView);
                    return true;
                }
                return false;
            }

        });
        LogUtils.i(TAG, "Webview Posting URL");
        webView.postUrl(oauthService, postDataObtained);
        // Watchdog: each startWebView starts one thread that sleeps 60 seconds and, if the flag is
        // still set, fails the login with SERVER_TIME_OUT. The flag is checked again on the UI
        // thread because a callback there may have cleared it while this task was queued.
        new Thread(){
            @Override
            public void run() {
                try {
                    LogUtils.d(TAG, "Inside run of thread");
                    Thread.sleep(60000L);
                    if(timeout){
                        mactivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!timeout) return;
                                LogUtils.d(TAG, "stopping webview loading");
                                webView.stopLoading();
                                requestListener.onFailure("SERVER_TIME_OUT");
                                destroyWebView(webView);
                                timeout = false;
                            }
                        });
                    }
                } catch (InterruptedException ex) {
                    Logger.getLogger(HandleCertIDPwdOauth.class.getName())
                            .log(Level.SEVERE, null, ex);
                }
            }
        }.start();
        // The flag is raised right after the thread starts; the 60-second sleep means it is set
        // long before the first check, and navigations, main-frame errors and cancelled challenges
        // clear it.
        if(!timeout) timeout = true;
    }

    /**
     * Object handed to page script; showHTML has the JavascriptInterface annotation that lets
     * JavaScript call it, and it only logs what it gets.
     */
    class HtmlViewerBridge {
        @JavascriptInterface
        @SuppressWarnings("unused")
        public void showHTML(String html) {
            LogUtils.i(TAG, "Webview response : " + html);
        }
    }
}
