package com.att.android.uverse.jobs4;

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
import com.att.android.uverse.controllers.MaintenanceModeActivity;
import com.att.android.uverse.controllers.settings.SettingsActivity;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.jobs2.SignedIn;
import com.att.android.uverse.tablet.notification.NotificationReceiver;
import com.att.android.uverse.database.AppSettingsManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The newer screens the tablet app opens (maintenance, settings) and the push service, signed in against the MRA stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class NewerScreensTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        ATTUverseAndroidApplication app = (ATTUverseAndroidApplication) tablet.app;
        tablet.waitFor("channels, parental controls and favourites", app::isInitialized);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void maintenanceScreenOpensWhileTheServiceIsDownAndClosesOnRetryOnceItIsBack() {
        tablet.mra.maintenance("Back at 6 am");
        tablet.inject(MRAWebService.class).checkMaintenanceMode();
        tablet.idle();
        MaintenanceModeActivity maintenance = tablet.next(MaintenanceModeActivity.class);
        assertTrue(TabletApp.texts(maintenance).toString(), TabletApp.texts(maintenance).contains("Back at 6 am"));

        tablet.mra.maintenance(null);
        maintenance.findViewById(R.id.maintenance_retry_button).performClick();
        tablet.waitFor("the maintenance screen to close", maintenance::isFinishing);
        assertFalse(((ATTUverseAndroidApplication) tablet.app).isMaintenanceModeActive());
    }

    @Test
    public void settingsListTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tablet.idle();
        assertTrue(TabletApp.texts(settings).containsAll(Arrays.asList("Settings", "Preferences", "Notifications", "Parental controls", "Support", "Log out")));
    }

    @Test
    public void aReminderPushBecomesANotification() throws Exception {
        Field instance = NotificationReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        tablet.inject(AppSettingsManager.class).setNotificationsEnabled(true);
        MyFireBaseMessagingService service = Robolectric.buildService(MyFireBaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("uverse@fcm.googleapis.com").addData("nid", "9").addData("ntype", "2")
                .addData("refid1", "1101").addData("alert", "Starlane: a new episode airs tonight").build());
        NotificationManager system = (NotificationManager) tablet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        tablet.waitFor("the notification", () -> shadowOf(system).getNotification(9) != null);
        Notification shown = shadowOf(system).getNotification(9);
        assertEquals("Starlane: a new episode airs tonight", shadowOf(shown).getContentText().toString());
        assertEquals(tablet.app.getString(R.string.notification_title_epg), shadowOf(shown).getContentTitle().toString());
    }
}
