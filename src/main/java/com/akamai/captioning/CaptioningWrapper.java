/*
 * A main-thread loop runs update every UPDATE_INTERVAL_MS while a player view is set. When an
 * update sees a new stream URL, it starts a captioner load on one background thread. The finished
 * captioner is swapped in on the main thread only if that URL is still the current one. Between
 * loads, mCaptioner is null and the caption area shows empty text. release ends both the loop and
 * the loader, and after it the loader accepts no more work.
 */
package com.akamai.captioning;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.akamai.media.VideoPlayerView;
import com.akamai.webvtt.captioner.Captioner;
import com.akamai.webvtt.captioner.CueTextElement;
import com.akamai.webvtt.captioner.VisibleCueElement;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Joins a CaptionComponent to a VideoPlayerView: loads the WebVTT subtitle renditions named by
 * the stream's main playlist, selects the default language, and while captioning is enabled
 * shows the cue text for the player's position.
 */
public class CaptioningWrapper {

    private static final String TAG = "CaptioningWrapper";
    /**
     * The delay is added after each update finishes, so captions follow the position about four
     * times a second.
     */
    static final long UPDATE_INTERVAL_MS = 250;

    private final CaptionComponent mCaptionComponent;
    /**
     * Runs on the main looper, so update and each captioner swap run on one thread, where
     * mLoadedUrl is read and written.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs loads one at a time, in the order the URLs were seen.
     */
    private final ExecutorService mLoader = Executors.newSingleThreadExecutor();
    private VideoPlayerView mVideoPlayerView;
    /**
     * Volatile, so getCaptioner called from another thread sees the latest swap.
     */
    private volatile Captioner mCaptioner;
    /**
     * URL of the last load started. Each update compares it with the player's URL, and a finished
     * load checks it to see whether it is still wanted.
     */
    private String mLoadedUrl;

    private final Runnable mUpdate = new Runnable() {
        @Override
        public void run() {
            update();
            // Reschedules itself, so the loop runs until removeCallbacks takes it off the handler.
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS);
        }
    };

    public CaptioningWrapper(CaptionComponent captionComponent) {
        mCaptionComponent = captionComponent;
    }

    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        mVideoPlayerView = videoPlayerView;
        // Removing before posting keeps switching views from ever running two loops; a null view
        // just stops the loop.
        mHandler.removeCallbacks(mUpdate);
        if (videoPlayerView != null) mHandler.post(mUpdate);
    }

    /**
     * The captioner of the stream being played, null until its playlist has loaded.
     */
    public Captioner getCaptioner() {
        return mCaptioner;
    }

    /**
     * Stops updating the captions and the subtitle downloads.
     */
    public void release() {
        mHandler.removeCallbacks(mUpdate);
        Captioner captioner = mCaptioner;
        if (captioner != null) captioner.stop();
        mCaptioner = null;
        // shutdownNow interrupts a running load; a load that still finishes is discarded by the
        // isShutdown check in its posted swap.
        mLoader.shutdownNow();
    }

    void update() {
        VideoPlayerView player = mVideoPlayerView;
        if (player == null) return;
        final String url = player.getStreamUrl();
        // A null URL (nothing played yet) or an unchanged URL keeps the current captioner and
        // starts no load.
        if (url != null && !url.equals(mLoadedUrl)) {
            mLoadedUrl = url;
            Captioner old = mCaptioner;
            // Cleared before loading, so the old stream's captions stop at once instead of running
            // against the new stream's positions.
            mCaptioner = null;
            if (old != null) old.stop();
            mLoader.execute(new Runnable() {
                @Override
                public void run() {
                    final Captioner captioner = new Captioner();
                    // Runs on the loader thread; if the main list yields nothing, mCaptioner stays
                    // null and captions stay empty for this URL.
                    if (captioner.processMainList(url)) {
                        captioner.selectDefaultLanguage();
                        // When no default is chosen, the first listed language is used; an empty
                        // list leaves no language selected.
                        if (captioner.getCurrentLanguage() == null && !captioner.getLanguages().isEmpty()) {
                            captioner.selectLanguage(captioner.getLanguages().get(0));
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // For example, if a load for URL A finishes after the player moved
                                // to URL B, mLoadedUrl is B, so A's captioner is stopped, not
                                // installed.
                                if (url.equals(mLoadedUrl) && !mLoader.isShutdown()) {
                                    Captioner previous = mCaptioner;
                                    mCaptioner = captioner;
                                    if (previous != null) previous.stop();
                                } else {
                                    captioner.stop();
                                }
                            }
                        });
                    } else {
                        Log.d(TAG, "No subtitles for " + url);
                    }
                }
            });
        }
        // Loading above still follows stream changes while disabled, so enabling later finds the
        // captioner already loaded.
        if (!mCaptionComponent.isCaptioningEnabled()) return;
        Captioner captioner = mCaptioner;
        if (captioner == null) {
            // showCaption returns early on unchanged text, so clearing on every tick while loading
            // costs little.
            mCaptionComponent.showCaption("");
            return;
        }
        ArrayList<VisibleCueElement> visible = captioner.getTextForPosition(player.getTimePositionInMilliseconds());
        mCaptionComponent.showCaption(toHtml(visible));
    }

    /**
     * Joins the visible cues with <br/> and skips elements with null text. A first cue that adds
     * no text adds no break, so an empty cue followed by "Bye" gives just Bye's HTML.
     */
    static String toHtml(ArrayList<VisibleCueElement> visible) {
        StringBuilder html = new StringBuilder();
        if (visible == null) return "";
        for (VisibleCueElement cue : visible) {
            if (html.length() > 0) html.append("<br/>");
            for (CueTextElement element : cue.getTextElements()) {
                if (element.getText() != null) html.append(element.toHtml());
            }
        }
        return html.toString();
    }
}
