/*
 * Walks the phone app from LaunchActivity through sign-in and several screens to the channel
 * guide, with an MraServer started before each test and closed after it. Each screen is reached
 * with next from the one before it, and show returns the texts on screen, which the last assertion
 * searches. Sign-in runs as a background task, so the test waits for the login screen's
 * authenticateAsyncTask field to clear before going on. The channel rows also fill in later, so
 * the test waits until one appears.
 */
package com.att.android.uverse;

import static com.att.android.uverse.testing.PhoneTestSupport.await;
import static com.att.android.uverse.testing.PhoneTestSupport.idle;
import static com.att.android.uverse.testing.PhoneTestSupport.next;
import static com.att.android.uverse.testing.PhoneTestSupport.show;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.att.android.uverse.activities.account.DVRSyncActivity;
import com.att.android.uverse.activities.account.FeatureShowcaseActivity;
import com.att.android.uverse.activities.account.LaunchActivity;
import com.att.android.uverse.activities.browse.BrowseGuideActivity;
import com.att.android.uverse.activities.browse.PrimaryGuideActivity;
import com.att.android.uverse.activities.recordings.RecordingsActivity;
import com.att.android.uverse.activities.account.LoginActivity;
import com.att.android.uverse.testing.PhoneTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.mra.MraServer;

/**
 * The phone app from its start: LaunchActivity (splash), sign-in against the MRA stand-in, on to
 * the guide; prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class PhoneStartTest {
    private MraServer mra;

    @Before
    public void setUp() throws Exception {
        mra = PhoneTestSupport.startMra();
    }

    @After
    public void tearDown() {
        // Background work is awaited before the server closes, so no task still running reaches it
        // afterwards.
        PhoneTestSupport.awaitBackgroundWork();
        mra.close();
    }

    @Test
    public void startsSignsInAndReachesTheGuide() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        show(launch);
        LoginActivity login = next(launch, LoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.memberID)).setText(PhoneTestSupport.USER);
        ((EditText) login.findViewById(R.id.password)).setText(PhoneTestSupport.PASSWORD);
        ((Button) login.findViewById(R.id.loginButton)).performClick();
        // idle runs the queued main-thread work from the click, after which the task must exist,
        // which shows that sign-in started.
        idle();
        assertNotNull(login.authenticateAsyncTask);
        await("sign-in", () -> login.authenticateAsyncTask == null);
        show(login);
        FeatureShowcaseActivity showcase = next(login, FeatureShowcaseActivity.class);
        show(showcase);
        showcase.findViewById(R.id.feature_showcase_continue).performClick();
        DVRSyncActivity sync = next(showcase, DVRSyncActivity.class);
        show(sync);
        // The DVR sync screen moves on to recordings with no input from the test.
        RecordingsActivity recordings = next(sync, RecordingsActivity.class);
        show(recordings);
        // The guide is opened through the options menu item, not by a screen change on its own.
        PrimaryGuideActivity guide = PhoneTestSupport.menu(recordings, R.id.options_menu_item_browse, PrimaryGuideActivity.class);
        show(guide);
        PhoneTestSupport.clickRow(guide, R.id.browse_list, 0);
        BrowseGuideActivity grid = next(guide, BrowseGuideActivity.class);
        // a channel row shows its show title and "tuner call-sign"
        await("guide rows with shows", () -> PhoneTestSupport.texts(grid).stream().anyMatch(t -> t.matches("\\[.+ / \\d+ \\w+\\]")));
        List<String> shown = show(grid);
        // The screen's texts serve as the failure message, so a failure shows what was on screen.
        assertTrue(shown.toString(), shown.contains("[Harbor Nightly / 2 HNN]"));
    }
}
