package com.evtetec.datg.videoplatforms.sdk.media;

import android.media.MediaPlayer;
import android.os.Bundle;

import com.uplynk.media.CaptionEvent;

/**
 * The platform's media player: an android MediaPlayer that also hands out closed captions (from
 * the stream's caption events) and timed metadata (ad and program boundaries).
 */
public class VPMediaPlayer extends MediaPlayer {
    /** Told of boundary events; the bundle holds VPMediaMetadata.METADATA_EVENT_NAME and details. */
    public interface VPMediaMetadataListener {
        void onBoundaryEventReceived(Bundle metadata);
    }

    /** Told of each caption event while captions are enabled. */
    public interface VPOnTimedTextListener {
        void onTimedText(VPMediaPlayer mp, TimedText text);
    }

    /** One caption event as caption data. */
    public static class TimedText {
        private final CaptionData captionData;

        public TimedText(final CaptionData captionData) {
            this.captionData = captionData;
        }

        public CaptionData getCaptionData() {
            return captionData;
        }
    }

    private volatile VPOnTimedTextListener timedTextListener;
    private volatile VPMediaMetadataListener metadataListener;
    private volatile boolean closedCaptioning;
    private static final String CAPTION_LANGUAGE = "en";
    private static final String CAPTION_LABEL = "CC1";

    public void setOnTimedTextListener(final VPOnTimedTextListener listener) {
        timedTextListener = listener;
    }

    public void setOnMediaMetadataListener(final VPMediaMetadataListener listener) {
        metadataListener = listener;
    }

    public void enableClosedCaptioning(final boolean enable) {
        closedCaptioning = enable;
    }

    /** A caption event of the stream: passed on as caption data while captions are enabled. */
    public void onCaptionEvent(final CaptionEvent event) {
        final VPOnTimedTextListener listener = timedTextListener;
        if (closedCaptioning && listener != null) {
            listener.onTimedText(this, new TimedText(CaptionUtils.parseEvent(event, CAPTION_LANGUAGE, CAPTION_LABEL)));
        }
    }

    /** Timed metadata of the stream, passed on to the metadata listener. */
    public void onMetadata(final Bundle metadata) {
        final VPMediaMetadataListener listener = metadataListener;
        if (listener != null) {
            listener.onBoundaryEventReceived(metadata);
        }
    }
}
