package com.att.android.uverse.tablet.jobs2;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.att.android.uverse.R;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.RemoteActivity;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubs.stb.SetTopBoxServer;

/** Job 15: the remote control pairs with a receiver on the home network and sends it keys. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RemoteControlJobTest {

    private SetTopBoxServer box;
    private TabletApp tablet;

    @Before
    public void start() throws Exception {
        box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        tablet = TabletApp.pointedAtStandIn();
        tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
    }

    @After
    public void stop() {
        tablet.close();
        box.close();
    }

    @Test
    public void pairsWithTheReceiverByItsCodeAndSendsItKeys() throws Exception {
        SignedIn.signIn(tablet);
        RemoteActivity remote = Robolectric.buildActivity(RemoteActivity.class).setup().get();
        UVERemoteConnector connector = tablet.inject(UVERemoteConnector.class);

        remote.findViewById(R.id.remote_manage_receivers_button).performClick();
        tablet.waitFor("the receiver list", () -> !connector.getAllSTBs().isEmpty());
        DialogFragment dialog = (DialogFragment) remote.getSupportFragmentManager().findFragmentByTag("ReceiverConnectionDialog");
        // a household whose receivers were never paired starts with the set-up screens
        dialog.getView().findViewById(R.id.provisioningWelcomeButtonNext).performClick();
        tablet.waitFor("the receivers to be named", () -> !connector.hasUnknownBoxes());
        dialog.getView().findViewById(R.id.unprovisionedReceiversDoneButton).performClick();
        dialog.getView().findViewById(R.id.provisioningSuccessButtonStart).performClick();
        android.widget.ListView receivers = dialog.getView().findViewById(R.id.receiver_connection_receivers_listview);
        receivers.performItemClick(null, 0, 0);
        tablet.idle();
        for (int key : new int[] {R.id.keypad_1, R.id.keypad_2, R.id.keypad_3, R.id.keypad_4}) {
            dialog.getView().findViewById(key).performClick();
        }
        dialog.getView().findViewById(R.id.codeInputDoneButton).performClick();
        tablet.waitFor("the receiver to connect", connector::isConnected);

        remote.findViewById(R.id.remote_control_button_play).performClick();
        assertEquals(Arrays.asList("remoteButton play"), box.awaitCommands(1, 10000));
    }
}
