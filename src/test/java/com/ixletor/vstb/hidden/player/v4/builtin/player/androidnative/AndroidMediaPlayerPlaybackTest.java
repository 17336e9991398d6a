package com.ixletor.vstb.hidden.player.v4.builtin.player.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback on the built-in Android MediaPlayer plugin's player layer. The plugin's own player
 * (AndroidNativePlayer) stays out of the build, and the playback controller above it is made only
 * while the library runs, which it never does here, so playback is driven here through the
 * MediaPlayer wrapper they play with, on Robolectric's media player shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidMediaPlayerPlaybackTest {
    private static final String URL = "http://127.0.0.1/vod/movie.m3u8";

    @Test
    public void wrapperPreparesPlaysSeeksAndCompletes() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer mediaPlayer = new MediaPlayer();
        MediaPlayerWrapper player = new MediaPlayerDefaultImpl(mediaPlayer);
        final List<String> events = new ArrayList<String>();
        player.setOnPreparedListener(p -> events.add("prepared"));
        player.setOnSeekCompleteListener(p -> events.add("seek " + p.getCurrentPosition()));
        player.setOnCompletionListener(p -> events.add("completed"));

        player.setDataSource(URL);
        player.prepareAsync();
        shadowOf(Looper.getMainLooper()).idle();
        player.start();
        player.seekTo(30000);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        assertEquals(60000, player.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertFalse(player.isPlaying());

        assertEquals("prepared", events.get(0));
        assertEquals("seek 30000", events.get(1));
        assertEquals("completed", events.get(events.size() - 1));
    }
}
