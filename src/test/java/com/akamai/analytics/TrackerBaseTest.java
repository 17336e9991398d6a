/*
 * Checks that a TrackerBase attached to a VideoPlayerView turns the view's player events into its
 * track calls. RecordingTracker overrides each track method to append a short text record, so a
 * single assertion can compare the whole sequence. Robolectric's ShadowMediaPlayer is given media
 * of 90000 ms for the URL, which appears as a duration of 90 in the start record.
 */
package com.akamai.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.akamai.media.VideoPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrackerBaseTest {

    private static class RecordingTracker extends TrackerBase {
        final List<String> calls = new ArrayList<>();

        @Override
        public void trackStartPlaying(int duration, boolean isLive, String streamPlaceName) {
            calls.add("start " + duration + " " + isLive + " " + streamPlaceName);
        }

        @Override
        public void trackPauseEvent() {
            calls.add("pause");
        }

        @Override
        public void trackPlayEvent() {
            calls.add("play");
        }

        @Override
        public void trackFinish() {
            calls.add("finish");
        }

        @Override
        public void trackError(String errorString) {
            calls.add("error " + errorString);
        }
    }

    @Test
    public void playerEventsOfTheViewBecomeTrackingCalls() {
        String url = "http://127.0.0.1/stream.m3u8";
        // MediaInfo(90000, 0) sets a 90000 ms duration and no preparation delay, so 100 ms of
        // simulated idling is enough for playback to start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(90000, 0));
        VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());
        RecordingTracker tracker = new RecordingTracker();
        tracker.setVideoPlayerView(view);

        view.playUrl(url);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.pause();
        view.resume();
        // a second start-playing event is not reported again before the stream finishes
        tracker.onPlayerEvent(VideoPlayerView.PLAYER_EVENT_TYPE_START_PLAYING);
        tracker.onPlayerEvent(VideoPlayerView.PLAYER_EVENT_TYPE_FINISHED);
        tracker.onPlayerEvent(VideoPlayerView.PLAYER_EVENT_TYPE_ERROR);

        // The expected order is start, pause and play from the view, then finish and error from
        // the direct calls; the error text carries code 0 and HTTP code 0.
        assertEquals(List.of("start 90 false " + url, "pause", "play", "finish",
                "error Error code: 0, last HTTP code: 0"), tracker.calls);
        view.stop();
    }
}
