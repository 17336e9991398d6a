/*
 * Checks both ends of the watch remote under Robolectric. The first test feeds the watch's
 * MainActivity messages on its channel, vibrate and display paths. It then reads the channel text,
 * the vibrator's duration and pattern, and the latest toast. The second test runs the tablet
 * application: it signs in and pairs with a local SetTopBoxServer through UVERemoteConnector. It
 * then hands the app's WearableManager a remote-command message and waits for the receiver to log
 * the key. message builds the events both tests feed in.
 */
package com.att.android.uverse.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.att.android.uverse.ATTUverseApplication;
import com.att.android.uverse.MainActivity;
import com.att.android.uverse.R;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.RemoteActivity;
import com.att.android.uverse.tablet.jobs.SignedIn;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.wearable.WearableManager;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubs.stb.SetTopBoxServer;

/**
 * The watch's remote screen (MainActivity): what the phone sends it shows, and it vibrates as told;
 * on the phone (the app that starts WearableManagerImpl), a watch's key goes to the paired receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class)
public class WearRemoteTest {

    /**
     * Builds a MessageEvent carrying the path and the data as UTF-8 bytes; the request id and
     * source node are fixed values that no assertion here reads.
     */
    private static MessageEvent message(String path, String data) {
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return data.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getSourceNodeId() {
                return "phone";
            }
        };
    }

    @Test
    public void theWatchShowsTheChannelAndTheMessagesThePhoneSends() {
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView channel = watch.findViewById(R.id.channel);
        Vibrator vibrator = (Vibrator) watch.getSystemService(Context.VIBRATOR_SERVICE);

        watch.onMessageReceived(message(MainActivity.CURRENT_CHANNEL_PATH, "205 WXYZ"));
        assertEquals("205 WXYZ", channel.getText().toString());
        // The plain channel path updates the text without vibrating.
        assertFalse(shadowOf(vibrator).isVibrating());

        watch.onMessageReceived(message(MainActivity.CURRENT_CHANNEL_VIBRATE_PATH, "206 KABC"));
        assertEquals("206 KABC", channel.getText().toString());
        // The vibrate path sets the text and vibrates for 200 milliseconds.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // an empty channel changes nothing; a display message is shown with the error pattern
        watch.onMessageReceived(message(MainActivity.CURRENT_CHANNEL_VIBRATE_PATH, ""));
        // An empty payload leaves the last channel text in place.
        assertEquals("206 KABC", channel.getText().toString());
        watch.onMessageReceived(message(MainActivity.DISPLAY_MESSAGE_PATH, "Log in to the app"));
        assertEquals("Log in to the app", ShadowToast.getTextOfLatestToast());
        // In an Android vibration pattern the first value is a delay and the rest alternate on and
        // off. Here that means no delay, 100 ms on, 200 off and 100 on.
        assertTrue(java.util.Arrays.equals(new long[] {0, 100, 200, 100}, shadowOf(vibrator).getPattern()));
    }

    @Test
    @Config(application = com.att.android.uverse.app.ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void theWatchsKeyReachesTheReceiverThePhoneIsPairedWith() throws Exception {
        // The receiver named Living Room is started for this device's name, with the passcode set
        // below among its arguments.
        SetTopBoxServer box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        TabletApp tablet = TabletApp.pointedAtStandIn();
        try {
            // The app's UCM server setting is pointed at the box server before sign-in.
            tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
            SignedIn.signIn(tablet);
            // The remote screen is set up before discovery starts.
            Robolectric.buildActivity(RemoteActivity.class).setup();
            UVERemoteConnector connector = tablet.inject(UVERemoteConnector.class);
            connector.discover();
            tablet.waitFor("the receiver list", () -> !connector.getAllSTBs().isEmpty());
            ISetTopBox receiver = connector.getAllSTBs().get(0);
            receiver.setPasscode("1234");
            // The first receiver found is given the passcode and associated, and the test waits
            // until the connector reports connected.
            connector.associate(receiver);
            tablet.waitFor("the receiver to connect", connector::isConnected);

            // as Wearable's message API hands the phone a tap on the watch
            ((MessageApi.MessageListener) tablet.inject(WearableManager.class))
                    .onMessageReceived(message(MainActivity.SEND_REMOTE_COMMAND_PATH, "playpause"));
            tablet.waitFor("the receiver to get the key", () -> box.commands().contains("remoteButton playpause"));
        } finally {
            tablet.close();
            box.close();
        }
    }
}
