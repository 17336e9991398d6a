package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.nielsen.NielsenActivity;
import com.att.android.uverse.tablet.nielsen.NielsenSdkProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import roboguice.RoboGuice;

/**
 * Nielsen measurement — the settings' Nielsen row opens the measurement screen, which asks the
 * Nielsen SDK for its opt-out page.
 * The SDK's stand-in has no opt-out page, so the screen waits there (the EULA page is not opened);
 * the reporting during playback belongs to the QuickPlay live player, which needs the library (it never starts here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class NielsenJobTest {

    private TabletApp tablet;
    private ActivityController<SettingsActivity> settingsScreen;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // Robolectric keeps static fields from one test to the next, so the provider's settings
        // are still those injected for the first app this JVM started; a process starts with its own.
        RoboGuice.injectMembers(tablet.app, ReflectionHelpers.getStaticField(NielsenSdkProvider.class, "appSettingsHolder"));
    }

    @After
    public void stop() {
        if (settingsScreen != null) {
            settingsScreen.pause().stop().destroy();
        }
        tablet.close();
    }

    @Test
    public void theMeasurementScreenAsksForTheOptOutPageAndClosesWhenDone() {
        assertTrue("the server left the measurement on", NielsenSdkProvider.getInstance().isNielsenEnabled());
        Intent intent = new Intent(tablet.app, NielsenActivity.class).putExtra("UI_SCREEN_TITLE", "Login");
        NielsenActivity screen = Robolectric.buildActivity(NielsenActivity.class, intent).setup().get();

        screen.findViewById(R.id.nielsen_launch_eula_btn).performClick();
        tablet.idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("DIALOG_LOADING"));
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("nielsen_eula"));

        screen.findViewById(R.id.nielsen_continue_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theNielsenRowOfThePreferencesOpensTheMeasurementScreen() {
        settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup();
        tablet.idle();
        ((PreferenceFragmentCompat) settingsScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content)).findPreference("preferences").performClick();
        tablet.idle();
        Preference nielsen = ((PreferenceFragmentCompat) settingsScreen.get().getSupportFragmentManager().findFragmentById(android.R.id.content)).findPreference("settings_nielsen_screen");
        shadowOf(tablet.app).clearNextStartedActivities();

        nielsen.performClick();
        Intent started = shadowOf(tablet.app).getNextStartedActivity();
        assertNotNull("nothing was started", started);
        assertEquals(NielsenActivity.class.getName(), started.getComponent().getClassName());
    }
}
