package com.obmelia.drmagent.v2.internal.nativeplayer;

import android.content.Context;

import com.obmelia.drmagent.v2.internal.DRMContentImpl;
import com.obmelia.drmagent.v2.internal.player.NativePlayer;
import com.obmelia.drmagent.v2.mediaplayer.MediaPlayer;

/**
 * Makes the MediaPlayer handed out for a content item: the agent's native player, wrapped so that
 * the content follows its life cycle.
 */
public final class MediaPlayerFactory {
    private MediaPlayerFactory() {
    }

    public static MediaPlayer create(final Context context, final DRMContentImpl content) {
        return new DelegatingMediaPlayer(content, new NativePlayer(context, content));
    }
}
