package com.att.android.uverse.tablet.jobs2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.att.android.uverse.R;
import com.att.android.uverse.SponsoredApp;
import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.mra.SponsoredAppManager;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.ISetTopBox;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppActivity;
import com.att.android.uverse.tablet.secondscreen.SponsoredAppFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.stb.SetTopBoxServer;

/**
 * Job 20: sponsored apps / second screen — the server's sponsored app registers its TV event with
 * the receiver once one is connected, and its page drives the receiver through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SponsoredAppsJobTest {

    private SetTopBoxServer box;
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        tablet = TabletApp.pointedAtStandIn();
        tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
        SignedIn.signIn(tablet);
    }

    @After
    public void stop() {
        tablet.close();
        box.close();
    }

    @Test
    public void theSponsoredAppListensForItsTvEventAndItsPageTunesTheReceiver() throws Exception {
        List<SponsoredApp> apps = tablet.inject(SponsoredAppManager.class).getSponsoredApps();
        assertEquals("Game Day Companion", apps.get(0).getAppName());

        UVERemoteConnector remote = tablet.inject(UVERemoteConnector.class);
        remote.discover();
        tablet.waitFor("the receivers", () -> !remote.getAllSTBs().isEmpty());
        ISetTopBox receiver = remote.getAllSTBs().get(0);
        receiver.setPasscode("1234");
        remote.associate(receiver);
        tablet.waitFor("the receiver to connect", remote::isConnected);
        assertEquals("listen message.gameday.launch", box.awaitCommands(1, 10000).get(0));

        Intent intent = new Intent(tablet.app, SponsoredAppActivity.class).putExtra(SponsoredAppActivity.EXTRA_SPONSORED_APP, apps.get(0));
        SponsoredAppActivity screen = Robolectric.buildActivity(SponsoredAppActivity.class, intent).setup().get();
        WebView page = screen.findViewById(R.id.fragment_sponsored_app_webview);
        assertEquals(apps.get(0).getUrl(), shadowOf(page).getLastLoadedUrl());
        // the page's script asks the app to change the channel
        ((SponsoredAppFragment.JSBridgeJavascriptInterface) shadowOf(page).getJavascriptInterface("Android"))
                .setData("{\"cmd\": {\"value\": 4}, \"chan_num\": {\"value\": 5}}");
        tablet.waitFor("the receiver to tune", () -> box.commands().contains("tuneToChannel 5"));
    }
}
