/*
 * Robolectric tests of the newer screens the signed-in tablet opens: the maintenance screen, the
 * settings screen, the enable-notifications prompt and the push messaging service. Before each
 * test, signIn gets a signed-in tablet from SignedIn.tablet() and idles the main looper until the
 * app reports it is initialized. Each test then drives the app by clicking real views and calls
 * tablet.idle or tablet.waitFor so that queued work can run before it asserts. settingsScreen is
 * shared between settings() and stop(), so a settings activity one test opens is paused before the
 * next test runs.
 */
package com.att.android.uverse.newerscreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.att.android.uverse.MyFireBaseMessagingService;
import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.EnableNotificationsDialogFragment;
import com.att.android.uverse.controllers.MaintenanceModeActivity;
import com.att.android.uverse.tablet.activities.NavigationDrawerActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import com.att.android.uverse.tablet.prefs.TabletAuthenticationStateManager;
import android.support.v7.preference.PreferenceFragmentCompat;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.event.events.MaintenanceModeEvent;
import com.att.android.uverse.mra.MRAException;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.mra.StatusCode;
import com.att.android.uverse.tablet.util.UnenforcedBus;
import com.squareup.otto.Subscribe;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.jobs.SignedIn;
import com.att.android.uverse.tablet.notification.NotificationReceiver;
import com.att.android.uverse.database.AppSettingsManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The newer screens the tablet app opens (maintenance, settings, the notifications prompt) and the
 * push service, signed in against the MRA stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class NewerScreensTest {

    /**
     * Built fresh for each test in signIn and closed in stop, which closes its MRA server.
     */
    private TabletApp tablet;
    /**
     * Set only by settings(), so it stays null in tests that never open settings, and stop then
     * skips the pause.
     */
    private ActivityController<SettingsActivity> settingsScreen;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        // waitFor idles the looper in a loop and fails after the helper's 60-second limit if
        // isInitialized never turns true; the cast reaches isInitialized, which the plain
        // Application type lacks.
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        // the settings screen listens to the shared preferences until it pauses; a later test's
        // preference writes must not reach it
        if (settingsScreen != null) settingsScreen.pause();
        // Runs after the pause, so the server is still up while the settings screen winds down.
        tablet.close();
    }

    @Test
    public void maintenanceScreenOpensWhileTheServiceIsDownAndClosesOnRetryOnceItIsBack() {
        // Puts the server into maintenance with this message; checkMaintenanceMode then makes the
        // app start MaintenanceModeActivity, and next() fails if the started activity is of any
        // other class.
        tablet.mra.maintenance("Back at 6 am");
        tablet.inject(MRAWebService.class).checkMaintenanceMode();
        tablet.idle();
        MaintenanceModeActivity maintenance = tablet.next(MaintenanceModeActivity.class);
        assertTrue(TabletApp.texts(maintenance).toString(), TabletApp.texts(maintenance).contains("Back at 6 am"));

        // while it is still down, a JSON request of the app (popular searches) and Retry each hear so and keep it open
        List<StatusCode> heard = new CopyOnWriteArrayList<>();
        // The subscriber can be called off the main thread, which is why heard is a
        // CopyOnWriteArrayList that the waiting thread can read safely.
        tablet.inject(UnenforcedBus.class).register(new Object() {
            @Subscribe
            public void heard(MaintenanceModeEvent event) {
                heard.add(event.getCode());
            }
        });
        // While maintenance is on, the request is expected to throw; the exception is ignored
        // because the test checks only the event it posts.
        try {
            tablet.inject(MRAWebService.class).getPopularSearches(5);
        } catch (MRAException down) {
            // the maintenance status
        }
        maintenance.findViewById(R.id.maintenance_retry_button).performClick();
        // Two events are expected, one from the popular-searches request and one from Retry; both
        // must carry MAINTENANCE, and the screen must stay open.
        tablet.waitFor("Retry's answer", () -> heard.size() >= 2);
        assertTrue(heard.toString(), heard.stream().allMatch(code -> code == StatusCode.MAINTENANCE));
        assertFalse(maintenance.isFinishing());

        // Passing null ends maintenance, so the next Retry should finish the screen and clear the
        // app's maintenance flag.
        tablet.mra.maintenance(null);
        maintenance.findViewById(R.id.maintenance_retry_button).performClick();
        tablet.waitFor("the maintenance screen to close", maintenance::isFinishing);
        assertFalse(((ATTUverseAndroidApplication) tablet.app).isMaintenanceModeActive());
    }

    /** The settings screen, listing its sub-screens. */
    private PreferenceFragmentCompat settings() {
        // setup() takes the activity through create, start and resume; the controller is kept so
        // stop can pause it later.
        settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settingsActivity = settingsScreen.get();
        tablet.idle();
        assertTrue(TabletApp.texts(settingsActivity).containsAll(Arrays.asList("Settings", "Preferences", "Support", "Log out")));
        // The settings list is the PreferenceFragmentCompat placed in android.R.id.content; the
        // texts check first confirms that its four entries are shown.
        return (PreferenceFragmentCompat) settingsActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Confirms the dialog of the settings' own dialog preference. */
    private void confirm(PreferenceFragmentCompat screen, String key) {
        screen.findPreference(key).performClick();
        tablet.idle();
        // This tag is the one the support PreferenceFragmentCompat gives its preference dialogs;
        // clicking the positive button and idling lets the confirmation handler run.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tablet.idle();
    }

    @Test
    public void parentalControlsAskForTheMasterPinFirst() {
        PreferenceFragmentCompat root = settings();
        root.findPreference("parental_controls").performClick();
        // The PIN dialog is looked up by tag in the root fragment's child manager; the test fails
        // only if it never appears within the wait limit.
        tablet.waitFor("the PIN dialog", () -> root.getChildFragmentManager().findFragmentByTag("SettingsActivity.dialogParentalControlsPin") != null);
    }

    @Test
    public void logOutAsksThenSignsOutToTheLoginScreen() {
        confirm(settings(), "logout");
        // getNextStartedActivity consumes the intent, and logging out is expected to restart
        // NavigationDrawerActivity with ACTION_LOGOUT and mark the last login as rejected.
        Intent home = shadowOf(tablet.app).getNextStartedActivity();
        assertEquals("ACTION_LOGOUT", home.getAction());
        assertEquals(NavigationDrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(tablet.inject(TabletAuthenticationStateManager.class).getLastLoginRejected());
    }

    @Test
    public void allowingNotificationsInThePromptTurnsThemOn() {
        AppSettingsManager appSettings = tablet.inject(AppSettingsManager.class);
        // Turned off first, so that the prompt's positive button is what turns notifications back
        // on.
        appSettings.setNotificationsEnabled(false);
        NavigationDrawerActivity home = Robolectric.buildActivity(NavigationDrawerActivity.class).setup().get();
        tablet.idle();
        // as the home screen shows it on a device with Google Play services
        EnableNotificationsDialogFragment.newInstance().show(home.getSupportFragmentManager(), NavigationDrawerActivity.ENABLE_NOTIFICATIONS_DIALOG_TAG);
        tablet.idle();
        DialogFragment prompt = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(NavigationDrawerActivity.ENABLE_NOTIFICATIONS_DIALOG_TAG);
        ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tablet.idle();
        assertTrue(appSettings.isNotificationsEnabled());
        // Once confirmed, the prompt must dismiss itself as well as save the setting.
        assertFalse(prompt.isAdded());
    }

    @Test
    public void aReminderPushBecomesANotification() throws Exception {
        // The private static field instance is reached through reflection and set to null, so the
        // push starts with no receiver left over from another test.
        Field instance = NotificationReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        tablet.inject(AppSettingsManager.class).setNotificationsEnabled(true);
        // create() alone is enough, because onMessageReceived is called directly, as Firebase
        // would call it when a push arrives.
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("uverse@fcm.googleapis.com").addData("nid", "9").addData("ntype", "2")
                .addData("refid1", "1101").addData("alert", "Starlane: a new episode airs tonight").build());
        NotificationManager system = (NotificationManager) tablet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 9, taken from the "nid" entry; with "ntype" 2, its
        // title should be the guide notification title string.
        tablet.waitFor("the notification", () -> shadowOf(system).getNotification(9) != null);
        Notification shown = shadowOf(system).getNotification(9);
        assertEquals("Starlane: a new episode airs tonight", shadowOf(shown).getContentText().toString());
        assertEquals(tablet.app.getString(R.string.notification_title_epg), shadowOf(shown).getContentTitle().toString());
    }
}
