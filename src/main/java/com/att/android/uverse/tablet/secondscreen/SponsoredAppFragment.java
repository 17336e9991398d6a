package com.att.android.uverse.tablet.secondscreen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.support.v7.app.AppCompatActivity;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.sports.SportsCommand;
import com.att.android.uverse.tablet.sports.SportsCommandFactory;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class SponsoredAppFragment extends UverseFragment {
    private static final String TAG = "SponsoredAppActivity";
    private static final String JS_OBJECT_NAME = "Android";
    private static final String BRIDGE_PREFIX = "JSBridge://";
    private static final String REQUEST_DATA_FORMAT = "javascript:utv_android_sendData(%1$s);";

    private static final String ARG_SPONSORED_APP = "SponsoredAppFragment.SponsoredApp";

    /**
     * The SponsoredApp goes into the arguments Bundle so it is still there when the system
     * recreates the fragment.
     */
    public static SponsoredAppFragment newInstance(SponsoredApp sponsoredApp) {
        SponsoredAppFragment f = new SponsoredAppFragment();

        Bundle b = new Bundle();
        b.putSerializable(ARG_SPONSORED_APP, sponsoredApp);
        f.setArguments(b);

        return f;
    }

    private SponsoredApp sponsoredApp;
    private WebView sponsoredAppWebView;
    @Inject private AppSettingsManager appSettings;

    private String webViewUrl;
    /**
     * Every branch returns true, so the WebView never follows a link by itself; each URL is either
     * sent back to the page, opened outside, or loaded here by hand.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Loading url: " + url);
            if (url.startsWith(BRIDGE_PREFIX)) {
                int separatorIndex = url.indexOf("=");
                if (separatorIndex >= 0) {
                    view.loadUrl(String.format(REQUEST_DATA_FORMAT, url.substring(separatorIndex + 1)));
                } else {
                    Log.e(TAG, "JS Command does not have a '='. Not parsing the command. Requested url: " + url);
                }
                return true;
            } else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(sponsoredApp.getUrl()).getHost())) {
                // Pages outside the sponsored app's site open in the browser, away from the JS bridge.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // The link was handed to another app, so this WebView stays on its current page.
                return true;
            } else {
                // A URL on the same host as the app's start URL stays inside this WebView, where
                // the bridge is still attached.
                view.loadUrl(url);
                return true;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Because the instance is retained, sponsoredApp and webViewUrl outlive activity
        // recreation; onCreate runs once, while onCreateView runs again and builds a new WebView.
        setRetainInstance(true);
        // This argument is set by newInstance, the way callers are expected to create this
        // fragment.
        sponsoredApp = (SponsoredApp) getArguments().getSerializable(ARG_SPONSORED_APP);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_sponsored_app, container, false);
        sponsoredAppWebView = (WebView) rootView.findViewById(R.id.fragment_sponsored_app_webview);
        sponsoredAppWebView.setWebViewClient(webViewClient);
        sponsoredAppWebView.setWebViewClient(webViewClient);

        // allow javascript to be ran
        sponsoredAppWebView.getSettings().setJavaScriptEnabled(true);
        // Plugins are switched on as well as JavaScript, so page content that needs them can load.
        sponsoredAppWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // set up the JS Bridge to control us
        sponsoredAppWebView.addJavascriptInterface(new JSBridgeJavascriptInterface(this), JS_OBJECT_NAME);

        // The host activity must be an AppCompatActivity with a support action bar, because
        // setupUI casts to it to set the title.
        setupUI();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The page is loaded in onStart rather than onCreateView, so each return to the foreground
        // reloads the saved URL or the start URL.
        loadUrl();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The current URL is saved before the page is replaced, so the next loadUrl call picks up
        // where the user left off.
        webViewUrl = sponsoredAppWebView.getUrl();
        sponsoredAppWebView.loadUrl("");
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void loadUrl() {
        // TextUtils.isEmpty treats null and "" the same way, so a first start, or a stop with no
        // URL, falls back to the app's start URL.
        String url = webViewUrl;
        if (TextUtils.isEmpty(url)) {
            url = sponsoredApp.getUrl();
        }

        sponsoredAppWebView.loadUrl(url);
    }

    private void setupUI() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(sponsoredApp.getAppName());
    }

    /**
     * Runs on the thread the bridge's Handler belongs to. Data that the factory does not map to a
     * command gives null and is dropped.
     */
    void setJSData(String jsData) {
        Log.d(TAG, "Got data: " + jsData);
        SportsCommand command = SportsCommandFactory.getCommand(getActivity(), jsData);
        if (command != null) {
            command.performAction(sponsoredAppWebView);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////

    public static class JSBridgeJavascriptInterface {
        /**
         * Holds a strong reference to the fragment for as long as the WebView keeps this bridge
         * object.
         */
        private SponsoredAppFragment fragment;
        private Handler handler;

        /* package */ JSBridgeJavascriptInterface(SponsoredAppFragment fragment) {
            this.fragment = fragment;
            // The Handler binds to the looper of the thread that builds the bridge, which is
            // onCreateView's thread. Posts from setData therefore run there instead of on the
            // WebView's JavaScript thread.
            this.handler = new Handler();
        }

        /**
         * Only methods with this annotation can be called from page script as Android.setData. The
         * call returns at once, and the work runs later through the Handler.
         */
        @JavascriptInterface
        public void setData(final String jsData) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    fragment.setJSData(jsData);
                }
            });
        }
    }
}
