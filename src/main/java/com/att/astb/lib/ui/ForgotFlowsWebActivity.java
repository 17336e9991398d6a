/*
 * Launches and runs a JavaScript-enabled web view for a forgot-flow URL. startMe packs the URL and
 * header map into the intent, and onCreate unpacks them and loads the page with those headers
 * until navigation reaches the redirect URI.
 */
package com.att.astb.lib.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.R;
import com.att.astb.lib.constants.IntentConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The identity service's forgot-user-id / forgot-password pages in a web view, opened with the
 * bot-defence headers. The flow ends (screen closes) when the pages redirect back to the app.
 */
public class ForgotFlowsWebActivity extends BaseActivity {
    static final String EXTRA_URL = "forgot_url";
    /**
     * The same key string that AccountRegistrationWebActivity reads its headers from.
     */
    static final String EXTRA_HEADERS = "shape_headers";

    public static void startMe(Activity activity, LoginActivity.ForgotFlowUrlParams params, Map<String, String> headers) {
        Intent intent = new Intent(activity, ForgotFlowsWebActivity.class);
        intent.putExtra(EXTRA_URL, params.getUrl());
        // Copied into a HashMap so it goes into the intent as a Serializable; a null map is stored
        // as null and onCreate substitutes an empty one.
        intent.putExtra(EXTRA_HEADERS, headers != null ? new HashMap<>(headers) : null);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halo_error_webview_layout);
        WebView web = findViewById(R.id.error_view);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels loading the redirect URL; every other URL continues in
                // the web view.
                if (request.getUrl().toString().startsWith(IntentConstants.redirectUri)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        @SuppressWarnings("unchecked")
        Map<String, String> headers = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_HEADERS);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null) {
            web.loadUrl(url, headers != null ? headers : new HashMap<>());
        }
    }
}
