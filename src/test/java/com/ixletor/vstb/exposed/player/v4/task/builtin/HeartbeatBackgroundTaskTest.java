/*
 * Builds a HeartbeatBackgroundTask around a task that records each trigger it receives and returns
 * beatError, where null means success. The listener records each refresh action reported to it.
 * beat mirrors the caller: it passes the playback state in the extra map and runs the task only
 * when shouldHandleTrigger accepts the trigger.
 */
package com.ixletor.vstb.exposed.player.v4.task.builtin;

import static org.junit.Assert.assertEquals;

import com.ixletor.core.config.exposed.TestCores;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorCode;
import com.ixletor.core.config.exposed.defaultimpl.error.DefaultConfigErrorInfo;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackControllerState;
import com.ixletor.vstb.exposed.player.v4.info.definition.PlaybackRefreshAction;
import com.ixletor.vstb.exposed.player.v4.task.BackgroundTaskTrigger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The playback heartbeat: each beat runs the application's task, and a failed beat stops playback. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatBackgroundTaskTest {
    private final List<BackgroundTaskTrigger> beats = new ArrayList<BackgroundTaskTrigger>();
    private final List<PlaybackRefreshAction> actions = new ArrayList<PlaybackRefreshAction>();
    /**
     * Null until a test sets it, so the early beats succeed.
     */
    private ErrorInfo beatError;
    private HeartbeatBackgroundTask heartbeat;

    @Before
    public void setUp() {
        TestCores.installDefaultCore();
        heartbeat = new HeartbeatBackgroundTask((trigger, extra) -> {
            beats.add(trigger);
            return beatError;
        });
        heartbeat.setBackgroundTaskListener((task, action) -> actions.add(action));
    }

    private void beat(BackgroundTaskTrigger trigger, PlaybackControllerState state) {
        Map<String, Object> extra = Collections.<String, Object>singletonMap("PlaybackControllerState", state);
        if (heartbeat.shouldHandleTrigger(trigger)) {
            heartbeat.performBackgroundTask(trigger, extra);
        }
    }

    @Test
    public void aFailedBeatStopsPlayback() {
        beat(BackgroundTaskTrigger.TIMEOUT, PlaybackControllerState.STARTED);
        beatError = new DefaultConfigErrorInfo.Builder(DefaultConfigErrorCode.GENERAL_UNKNOWN_ERROR).setErrorDescription("server said no").build();
        // The same trigger and state now return an error, and the expected action changes from
        // NONE to STOP.
        beat(BackgroundTaskTrigger.TIMEOUT, PlaybackControllerState.STARTED);

        assertEquals(java.util.Arrays.asList(BackgroundTaskTrigger.TIMEOUT, BackgroundTaskTrigger.TIMEOUT), beats);
        assertEquals(java.util.Arrays.asList(PlaybackRefreshAction.NONE, PlaybackRefreshAction.STOP), actions);
    }

    @Test
    public void aTimeoutWhilePausedBeatsWhenPlaybackResumes() {
        beat(BackgroundTaskTrigger.PLAYBACK_STARTED, PlaybackControllerState.STARTED);
        beat(BackgroundTaskTrigger.TIMEOUT, PlaybackControllerState.PAUSED);
        beat(BackgroundTaskTrigger.PLAYBACK_RESUME, PlaybackControllerState.STARTED);
        beat(BackgroundTaskTrigger.PLAYBACK_PAUSED, PlaybackControllerState.PAUSED);

        // The task runs once, and with TIMEOUT rather than PLAYBACK_RESUME: a timeout that arrives
        // while paused is expected to beat only when playback resumes. The four beats give three
        // NONE actions, so one of the beats reports no action.
        assertEquals(Collections.singletonList(BackgroundTaskTrigger.TIMEOUT), beats);
        assertEquals(java.util.Arrays.asList(PlaybackRefreshAction.NONE, PlaybackRefreshAction.NONE,
                PlaybackRefreshAction.NONE), actions);
    }
}
