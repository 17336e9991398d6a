/*
 * Shows the page whose url arrives in the "WebViewURL" argument and lets it play HTML5 video full
 * screen. When the argument "UI_SCREEN" is present, a New Relic screen-time event starts in
 * onResume and ends in onPause. The inner chrome client swaps the WebView for the page's video
 * container inside the WebView's parent, and completion, error and onBackPress swap them back. The
 * video fields are shared between that client and onBackPress, and mCustomViewContainer being
 * non-null is what tells onBackPress a full-screen view is up.
 */
package com.att.android.uverse.tablet.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.att.android.uverse.R;
import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.UverseFragment;
import com.att.android.uverse.tablet.analytics.FlurryScreenTimeLogger;
import com.google.inject.Inject;

import roboguice.RoboGuice;

public class WebViewFragment extends UverseFragment
{

    public static String TAG = "WebViewFragment";
    @Inject
    private INewRelicWrapper _newRelicWrapper;
    private WebView webView;
    private String uiScreen;

    //For Full Screen Videos
    private FrameLayout mContentView;
    private FrameLayout mCustomViewContainer;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private VideoView mVideoView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        // Members are injected here, before onResume uses _newRelicWrapper.
        RoboGuice.getInjector(getContext()).injectMembers(this);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        webView = (WebView) inflater.inflate( R.layout.webview, container, false);

        return webView;
    }

    public void onResume(){
        super.onResume();
        // newInstance sets no "UI_SCREEN" argument, so this is null and no timing is recorded
        // unless the creator added that key.
        uiScreen = getArguments().getString("UI_SCREEN");
        if(uiScreen != null){
            _newRelicWrapper.startEvent("UI_SCREEN_TIME");
        }
    }
    public void onPause(){
        if(uiScreen != null){
            // Closes the event started in onResume, tagged with the screen name and the current
            // orientation.
            _newRelicWrapper.endScreenTimeEvent(uiScreen, "", getOrientation());
        }
        super.onPause();
    }
    public static Fragment newInstance( String detail )
    {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable but read back with getString, which works because the value
        // is a String.
        bundle.putSerializable( "WebViewURL", detail );
        fragment.setArguments( bundle );

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new UverseWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(getArguments().getString("WebViewURL"));
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public FlurryScreenTimeLogger.ScreenName getScreenName() {
        return FlurryScreenTimeLogger.ScreenName.WEBVIEW;
    }

    private class UverseWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Store the variables for later use
            if(view instanceof FrameLayout) {
                // Container and callback are kept even when no video is found below, so
                // onBackPress still sees a full-screen view and calls nothing on a null video.
                mCustomViewContainer = (FrameLayout) view;
                mCustomViewCallback = callback;

                // Grab a reference to the Content View
                mContentView = (FrameLayout) webView.getParent();

                // Check to see if it looks like a VideoView
                View focusedChild = mCustomViewContainer.getFocusedChild();
                // Only a focused VideoView child gets the swap; any other custom view is stored
                // but never added to the layout or shown.
                if(focusedChild instanceof VideoView){
                    mVideoView = (VideoView) focusedChild;

                    // Hide the WebView
                    webView.setVisibility(View.GONE);

                    // Show the full screen video view
                    mCustomViewContainer.setVisibility(View.VISIBLE);

                    // Add the full screen view to the layout
                    mContentView.addView(mCustomViewContainer);

                    // Bind the onCompletion, onError methods
                    mVideoView.setOnCompletionListener(this);
                    mVideoView.setOnErrorListener(this);

                    // Start playing the video
                    mVideoView.start();
                }
            }
        }

        @Override
        public void onHideCustomView() {
            // With no video shown, this only drops the container reference, so a repeated hide is harmless.
            if (mVideoView == null) {
                mCustomViewContainer = null;
                return;
            } else {
                // Hide the fullscreen view
                mVideoView.setVisibility(View.GONE);

                // Remove the view from the container and set the global reference to null
                mCustomViewContainer.removeView(mVideoView);
                mVideoView = null;

                // Hide the custom view container
                mCustomViewContainer.setVisibility(View.GONE);

                // Call the callback (we have terminated the view)
                mCustomViewCallback.onCustomViewHidden();

                // Remove the container from the content view.

                mContentView.removeView(mCustomViewContainer);
                mCustomViewContainer = null;

                // Show the web view again
                webView.setVisibility(View.VISIBLE);
            }
        }

        // Video completed - hide the controller and the video view
        @Override
        public void onCompletion(MediaPlayer player) {
            // Stops the player, then reuses onHideCustomView to remove the video and container and
            // restore the WebView.
            player.stop();
            mCustomViewContainer.setVisibility(View.GONE);
            onHideCustomView();
            webView.setVisibility(View.VISIBLE);
        }

        // Error - hide the controller and the video view
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            // Returning true marks the error handled, so MediaPlayer does not go on to call
            // onCompletion; the container is only hidden and its references stay set until a back
            // press or hide clears them.
            mCustomViewContainer.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            return true;
        }
    }

    public boolean onBackPress(){
        // Back first closes any full-screen video, then steps back in the page history, and
        // returns false only when neither applies so the caller handles it.
        if(mCustomViewContainer != null) {
            if(mVideoView != null) {
                mVideoView.stopPlayback();
            }
            mCustomViewContainer.setVisibility(View.GONE);
            if(mVideoView != null) {
                mVideoView.setVisibility(View.GONE);
                mCustomViewContainer.removeView(mVideoView);
                mVideoView = null;
                mCustomViewContainer.setVisibility(View.GONE);
                // Tells the WebView the custom view is gone, as onHideCustomView does.
                mCustomViewCallback.onCustomViewHidden();
                mContentView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
            }
            // Cleared on every path so the next back press moves on to page history.
            mCustomViewContainer = null;
            return true;
        }else if(webView.canGoBack()){
            webView.goBack();
            return true;
        }else {
            return false;
        }
    }
}
