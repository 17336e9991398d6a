/*
 * Shows a page in a WebView under a custom title, both taken from required intent extras; onCreate
 * throws IllegalArgumentException if either is missing. The nested client shows one shared,
 * non-cancelable spinner whenever a page starts loading. It dismisses the spinner when loading
 * finishes or fails, unless the activity is already destroyed. Links starting with "market" go to
 * the system as a view intent, other links load in the same WebView, and the back key walks its
 * history before the default handling applies.
 */
package com.att.android.uverse.activities.more;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.activities.UverseActivity;
import com.att.android.uverse.util.ActivityUtils;
import com.att.android.uverse.util.Log;

/**
 * Displays a URL as a full-screen web page, without any conventional web
 * browser frills like URL entry, history, etc. Takes the following parameters
 * as intent extras:
 * 
 * Title: The text to display in the title bar URL: The URL to display
 */
public class WebViewActivity extends UverseActivity {

    public static final String TAG = WebViewActivity.class.getSimpleName();
    
    /** Set this extra to the title in the title bar */
    public static final String EXTRA_TITLE = "Title";
    /** Set this extra to the URL location */
    public static final String EXTRA_URL = "URL";

    private WebView webView;
    /**
     * Created on the first page start and reused for every later load.
     */
    private ProgressDialog tosProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Get the title and URL from the intent extras and verify they exist */
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        // Both extras are checked before the layout is set, so a missing one fails before any view
        // is built.
        if (title == null) {
            throw new IllegalArgumentException("Title must be provided as an extra");
        }
        final String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            throw new IllegalArgumentException("URL must be provided as an extra");
        }

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.web_view_activity);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.default_title);

        TextView titleTextView = (TextView) findViewById(R.id.titleText);
        titleTextView.setText(title);

        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new TOSWebClient());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page; otherwise the key falls
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ProgressDialog createProgress(String message) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        // The user cannot dismiss the spinner; only the client callbacks close it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    private class TOSWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Reusing one dialog means repeated page starts re-show the same spinner instead of
            // stacking new ones.
            if (tosProgress == null) {
                tosProgress = createProgress(getResources().getString(R.string.loading));
            }
            tosProgress.show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A callback can arrive after the activity is gone, and in that case the dismiss is
            // skipped.
            if (!ActivityUtils.get(WebViewActivity.this).isDestroyed()) {
                tosProgress.dismiss();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (!ActivityUtils.get(WebViewActivity.this).isDestroyed()) {
                tosProgress.dismiss();
            }
        }
        
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean consumed;
            // A URL beginning with "market" is opened through ACTION_VIEW for the system to
            // resolve. Returning true keeps the WebView from loading it.
            if (url.startsWith("market")) {
                Log.d(TAG, "Market URL: " + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                consumed = true;
            } else {
                Log.d(TAG, "Normal URL: " + url);
                view.loadUrl(url);
                consumed = false;
            }
            return consumed;
        }
    }

}
