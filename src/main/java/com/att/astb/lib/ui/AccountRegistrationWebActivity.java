/*
 * Shows a registration page in a JavaScript-enabled web view, loaded with request headers passed
 * as a serialized map, and finishes once navigation reaches the app's redirect URI.
 */
package com.att.astb.lib.ui;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.att.astb.lib.R;
import com.att.astb.lib.constants.IntentConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * The identity service's account registration pages (extra "registration_url") in a web view,
 * opened with the bot-defence headers (extra "shape_headers"). Closes when the pages redirect
 * back to the app.
 */
public class AccountRegistrationWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.halo_error_webview_layout);
        WebView web = findViewById(R.id.error_view);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Prefix match on IntentConstants.redirectUri; returning true keeps the web view
                // from loading that URL, and any other URL loads normally.
                if (request.getUrl().toString().startsWith(IntentConstants.redirectUri)) {
                    finish();
                    return true;
                }
                return false;
            }
        });
        @SuppressWarnings("unchecked")
        Map<String, String> headers = (Map<String, String>) getIntent().getSerializableExtra("shape_headers");
        String url = getIntent().getStringExtra("registration_url");
        // Without a URL the screen stays blank; missing headers fall back to an empty map so
        // loadUrl always gets one.
        if (url != null) {
            web.loadUrl(url, headers != null ? headers : new HashMap<>());
        }
    }
}
