package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.notification.NotificationIntentParams;
import com.att.android.uverse.tablet.notification.NotificationMessage;
import com.att.android.uverse.tablet.notification.NotificationReceiver;
import com.att.android.uverse.tablet.usecase.provider.UseCaseProvider;
import com.att.android.uverse.tablet.usecase.settings.preferences.PreferencesUseCase;
import com.att.android.uverse.tablet.usecase.settings.preferences.presentation.PreferencesNotificationSettingsPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Push notifications — a message from the push service becomes a notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class PushNotificationsJobTest {

    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        tablet = SignedIn.tablet();
        // the receiver is a process-wide singleton: make the one of this app's run
        Field instance = NotificationReceiver.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stop() {
        tablet.close();
    }

    @Test
    public void aPushedMessageIsShownAndItsNotificationOpensTheApp() {
        turnNotifications(true);
        NotificationReceiver.getInstance().onReceiveMessage(message("7", "1", "A new episode of your show airs tonight"));
        tablet.idle();

        NotificationManager system = (NotificationManager) tablet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(system).getNotification(7);
        assertEquals(tablet.app.getString(R.string.notification_title_epg), shadowOf(shown).getContentTitle().toString());
        assertEquals("A new episode of your show airs tonight", shadowOf(shown).getContentText().toString());
        // the app's launcher, told it was opened from this notification (the one manifest of the
        // three apps names the phone app's launcher first, so the component is not checked here)
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(NotificationIntentParams.ACTION_LAUNCHED_FROM_NOTIFICATION, opens.getAction());
        assertEquals("A new episode of your show airs tonight",
                ((NotificationMessage) opens.getSerializableExtra(NotificationIntentParams.EXTRA_NOTIFICATION_MESSAGE)).getText());
    }

    @Test
    public void noNotificationIsShownWhileTheyAreTurnedOff() {
        turnNotifications(false);
        NotificationReceiver.getInstance().onReceiveMessage(message("8", "3", "New on demand"));
        tablet.idle();

        NotificationManager system = (NotificationManager) tablet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(system).size());
    }

    /** As the notification switch of the settings does it. */
    private void turnNotifications(boolean on) {
        List<String> shown = new ArrayList<>();
        tablet.inject(UseCaseProvider.class).getUseCase(PreferencesUseCase.class)
                .onNotificationSettingsChanged(on, SignedIn.screen(PreferencesNotificationSettingsPresenter.class, shown));
        assertEquals(Arrays.asList(on ? "presentNotificationSettingEnabled" : "presentNotificationSettingDisabled"), shown);
    }

    /** What the push service hands on: the message's data as intent extras. */
    private static Intent message(String id, String type, String alert) {
        return new Intent().putExtra("nid", id).putExtra("ntype", type).putExtra("alert", alert);
    }
}
