package com.ixletor.vstb.hidden.player.v4.ad;

import android.content.Context;

import com.ixletor.core.config.exposed.concurrent.FutureListener;
import com.ixletor.vstb.exposed.player.v4.PlaybackViewSurfaceRenderer;
import com.ixletor.vstb.exposed.player.v4.item.PlaybackItem;

/**
 * The content player as the ad cue point handlers see it: they play, pause and hide the content
 * around an ad and follow its progress.
 */
public interface AdContentPlayerInterface {

    interface AdContentPlayerProgressListener {
        void onPlaybackProgress(long newTime);
    }

    Context getContext();

    PlaybackItem getPlaybackItem();

    PlaybackViewSurfaceRenderer getPlaybackView();

    String getPlayerPluginId();

    boolean isPaused();

    void play();

    void play(long position);

    void play(long startPositionInMsec, long endPositionInMsec, FutureListener future);

    void pause();

    void pause(long position);

    void seek(long position);

    boolean isContentHidden();

    void setListener(AdContentPlayerProgressListener progressListener);

    void hideContent();

    void showContent();
}
