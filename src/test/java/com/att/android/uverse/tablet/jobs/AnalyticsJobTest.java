package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.RemoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Analytics — what the user does on a screen goes to Flurry (a stand-in that logs each
 * event it is given); a visit under five seconds counts no screen time. New Relic's playback
 * reporting belongs to the QuickPlay player, which needs the library (it never starts here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AnalyticsJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void theRemotesPanelAndKeysAreReportedAndABriefVisitCountsNoScreenTime() {
        ShadowLog.clear();
        ActivityController<RemoteActivity> remote = Robolectric.buildActivity(RemoteActivity.class).setup();
        remote.get().findViewById(R.id.remote_control_button_play).performClick();
        remote.pause();

        List<String> reported = new ArrayList<>();
        for (ShadowLog.LogItem logged : ShadowLog.getLogsForTag("FlurryAgent(stand-in)")) {
            reported.add(logged.msg);
        }
        assertEquals(Arrays.asList("logEvent REMOTE_CONTROL_PANEL_CHANGED {PANEL_NAME=NAVIGATOR}",
                "logEvent REMOTE_CONTROL_KEY_TAPPED {PANEL_NAME=play}"), reported);
    }
}
