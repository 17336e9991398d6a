/*
 * Shows an image gallery page in a WebView inside a dialog fragment. newInstance stores the page
 * URL in the fragment arguments, optionally with an image id appended, and onCreate reads it back.
 * onCreateView builds the WebView and loads the URL with a mature-content filter parameter added,
 * and onActivityCreated centres and sizes the dialog window. A WebViewClient shows the progress
 * bar while a page loads and swaps the WebView for error text when loading fails.
 */
package com.att.android.uverse.tablet.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.att.android.uverse.R;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.tablet.UverseDialogFragment;
import com.att.android.uverse.util.Log;
import com.google.inject.Inject;

public class ImageGalleryDialog extends UverseDialogFragment {

    public static final String TAG = "ImageGalleryDialog";

    private static final String PHOTO_URL_FILTER_MATURE_CONTENT_FORMAT = "%1$s&FilterMatureContent=%2$s";

    private static final String PHOTO_SWIPE_URL_IMAGE_ID_PARAMETER_NAME = "&ImageID=";

    public static final String ARG_PHOTO_SWIPE_URL = "ImageGalleryDialog.photoSwipeURL";

    @Inject
    private AuthenticationStateManager authManager;

    private String photoSwipeURL;

    private WebView imageGalleryWebView;

    private ProgressBar progressBar;

    private TextView errorText;

    public static ImageGalleryDialog newInstance(String photoSwipeURL) {
        ImageGalleryDialog instance = new ImageGalleryDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PHOTO_SWIPE_URL, photoSwipeURL);
        instance.setArguments(args);
        return instance;
    }

    public static ImageGalleryDialog newInstance(String photoSwipeURL, int currentImageId) {
        ImageGalleryDialog instance = new ImageGalleryDialog();
        Bundle args = new Bundle();
        // The id is joined with "&", so it only forms an extra query parameter when the base
        // already has a query string. A base ending in "?a=1" with id 7 gives "?a=1&ImageID=7".
        args.putString(ARG_PHOTO_SWIPE_URL, photoSwipeURL + PHOTO_SWIPE_URL_IMAGE_ID_PARAMETER_NAME + currentImageId);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenOnHandsetStyle);

        // Arguments are present only when the dialog was built through newInstance; otherwise
        // getArguments returns null here.
        photoSwipeURL = getArguments().getString(ARG_PHOTO_SWIPE_URL);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();

        Window window = dialog.getWindow();

        window.getAttributes().gravity = Gravity.CENTER;

        // Get the size of the screen
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // The window width is the screen width times an integer resource read as a percentage. A
        // resource value of 80 on a screen 1280 pixels wide gives 1024.
        window.getAttributes().width =
                (int) (size.x * (getResources().getInteger(R.integer.imageGallery_height_scale) / 100f));

        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_gallery, null);

        imageGalleryWebView = (WebView) view.findViewById(R.id.image_gallery_webview);
        progressBar = (ProgressBar) view.findViewById(R.id.image_gallery_progress);
        errorText = (TextView) view.findViewById(R.id.image_gallery_error);

        // Render this view in software
        imageGalleryWebView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        imageGalleryWebView.setBackgroundColor(Color.TRANSPARENT);

        // The gallery page needs JavaScript.
        imageGalleryWebView.getSettings().setJavaScriptEnabled(true);

        // we want a wide viewport for this content.
        imageGalleryWebView.getSettings().setUseWideViewPort(true);

        // Start fully zoomed out
        imageGalleryWebView.setInitialScale(1);

        // Fit the content to the WebView.
        imageGalleryWebView.getSettings().setLoadWithOverviewMode(true);

        // Track page loading and show an error when it fails
        imageGalleryWebView.setWebViewClient(webClient);

        Log.d(TAG, "Loading photo swipe URL: " + getImageUrl());

        // The address loaded is the stored URL with FilterMatureContent=0 appended by getImageUrl.
        imageGalleryWebView.loadUrl(getImageUrl());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allow passive mixed content so images can load over http, while blocking insecure scripts.
            imageGalleryWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        return view;
    }

    /**
     * This client is created along with the fragment, so it already exists when onCreateView
     * installs it. Its callbacks use the views looked up there.
     */
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.e(TAG, "Unable to load page. " + "Received error for: " + failingUrl + "error code: " + errorCode
                    + " description: " + description);

            // The WebView is made invisible rather than gone, so it keeps its space in the layout
            // while the error text shows.
            errorText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            imageGalleryWebView.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * Formats the URL as "<url>&FilterMatureContent=0"; the filter value is always "0" here.
     */
    private String getImageUrl() {
        String filterMatureContent = "0";

        return String.format(PHOTO_URL_FILTER_MATURE_CONTENT_FORMAT, photoSwipeURL, filterMatureContent);

    }

}
