/*
 * Exercises the shell activity, NavigationDrawerActivity, with Robolectric: each test signs in a
 * fresh TabletApp, builds the shell, and runs queued work with idle(). Started activities are
 * checked through the Started helpers and built by hand when a test needs them. The two logout
 * tests call the injected AuthenticationErrorHandler directly, as the web service would, then look
 * for the logout intent and the signed-out state.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.view.View;
import android.widget.ListView;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.framework.controller.explore.show.ShowExploreActivity;
import com.att.android.uverse.mra.AuthenticationErrorHandler;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import com.att.android.uverse.tablet.activities.account.LoginActivity;
import com.att.android.uverse.tablet.mra.AuthenticationState;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The main shell — another app's "present show" request opens that show, and a session the
 * server no longer accepts sends the user back to sign in; the drawer's Settings row opens the
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class MainShellJobTest {

    /**
     * Signed in before and closed after every test.
     */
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
    public void anotherAppsShowRequestOpensTheShowAndARefusedSessionLogsOut() {
        // newIntent takes "SL" then 10, and the started show page must carry them as
        // DecentralizeExploreByVODSeriesIdsUseCaseArgs(10, "SL"), compared with equals.
        Intent present = NavigationDrawerActivity.newIntent(tablet.app, "SL", 10);
        ActivityController<NavigationDrawerActivity> controller = Robolectric.buildActivity(NavigationDrawerActivity.class, present).setup();
        NavigationDrawerActivity home = controller.get();
        // Idling runs the shell's posted work, by which time the show page start is recorded.
        tablet.idle();
        Intent show = Started.activity(tablet, ShowExploreActivity.class);
        assertEquals(new DecentralizeExploreByVODSeriesIdsUseCaseArgs(10, "SL"), show.getSerializableExtra("EXTRA_DECENTRALIZE_USE_CASE_ARGS"));

        // what the MRA web service does when the server refuses the session's token
        shadowOf(tablet.app).clearNextStartedActivities();
        // A null argument is enough here; the handler's logout path runs.
        tablet.inject(AuthenticationErrorHandler.class).onInvalidAuthToken(null);
        // Earlier starts were cleared just above, so only the logout intent raised by the refusal
        // can match its action.
        Intent logout = Started.matching(tablet, "the shell's logout", intent -> NavigationDrawerActivity.ACTION_LOGOUT.equals(intent.getAction()));
        assertFalse(tablet.inject(AuthenticationState.class).isLoggedIn());

        // The logout intent is delivered to the running shell as a new intent, which then starts
        // sign-in and finishes itself.
        controller.newIntent(logout);
        Started.activity(tablet, LoginActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRefusedSessionsLogoutLeavesNoUserSignedIn() {
        Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
        tablet.idle();
        MRAWebService webService = tablet.inject(MRAWebService.class);
        // Checked first so the later false result shows the refusal, not setup, cleared the
        // session.
        assertTrue(webService.isAuthenticated());

        // Cleared so the matching below cannot pick up starts from the shell's own setup.
        shadowOf(tablet.app).clearNextStartedActivities();
        tablet.inject(AuthenticationErrorHandler.class).onInvalidAuthToken(null);
        Started.matching(tablet, "the shell's logout", intent -> NavigationDrawerActivity.ACTION_LOGOUT.equals(intent.getAction()));
        assertFalse(webService.isAuthenticated());
    }

    @Test
    public void theDrawersSettingsRowOpensTheSettings() {
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        ListView drawer = home.findViewById(R.id.list_drawer);
        // The Settings row is the drawer adapter's last position. The next assertion confirms its
        // only text is the Settings label.
        View settingsRow = drawer.getAdapter().getView(drawer.getCount() - 1, null, drawer);
        assertTrue(settingsRow.getHeight() > 0);
        assertEquals(java.util.Arrays.asList(home.getString(R.string.tablet_drawer_settings)), TabletApp.texts(settingsRow));

        settingsRow.performClick();
        Intent settings = Started.activity(tablet, SettingsActivity.class);
        // The click only records the start, so the settings screen is built from that intent.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        tablet.idle();
        // The screen's content is a PreferenceFragmentCompat holding the "preferences" entry,
        // showing the settings actually loaded.
        assertNotNull(((PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(android.R.id.content)).findPreference("preferences"));
    }
}
