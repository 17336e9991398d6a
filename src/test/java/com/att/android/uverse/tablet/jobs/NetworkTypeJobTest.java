/*
 * Checks how the app classifies connectivity changes. Each test starts a set-top box server,
 * points the app's UCM setting at it before signing in, and subscribes itself to the app's Otto
 * bus. The connect helper changes Robolectric's active network and broadcasts the change. The
 * app's reaction is read from the events collected in told, from StreamingPermissionManager, and
 * from the application's current network type. Home Network is only reachable after
 * UVERemoteConnector discovers the box, so discovery precedes the Wi-Fi connect in both tests.
 */
package com.att.android.uverse.tablet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.att.android.uverse.app.ATTUverseApplication;
import com.att.android.uverse.tablet.ATTUverseAndroidApplication;
import com.att.android.uverse.tablet.TabletApp;
import com.att.android.uverse.tablet.activities.onnow.ContentCondition;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.event.NetworkStateChangedEvent;
import com.att.android.uverse.tablet.prefs.LiveAppSettingsManager;
import com.att.android.uverse.tablet.remote.UVERemoteConnector;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.stb.SetTopBoxServer;

/**
 * Network-type tracking — each connectivity change the system broadcasts is told to the
 * app as home network, other Wi-Fi or cellular, and cellular streaming follows the user's setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ATTUverseApplication.class, qualifiers = "sw800dp-w1280dp-h800dp-land")
public class NetworkTypeJobTest {

    /**
     * Network types from every NetworkStateChangedEvent, in arrival order, so a test can check the
     * exact sequence.
     */
    private final List<String> told = new ArrayList<>();
    private SetTopBoxServer box;
    private TabletApp tablet;

    @Before
    public void signIn() throws Exception {
        // Started before the app so its URL is known when the UCM server setting is written.
        box = SetTopBoxServer.start("Living Room", ATTUverseAndroidApplication.getDeviceName(), "secret", "1234");
        tablet = TabletApp.pointedAtStandIn();
        // Set before sign-in so everything after sign-in uses this box.
        tablet.inject(LiveAppSettingsManager.class).setUCMServer(box.url());
        SignedIn.signIn(tablet);
        // Registering with the app's Otto bus routes each NetworkStateChangedEvent to
        // onNetworkStateChanged below.
        tablet.inject(Bus.class).register(this);
    }

    @After
    public void stop() {
        tablet.close();
        box.close();
    }

    @Subscribe
    public void onNetworkStateChanged(NetworkStateChangedEvent event) {
        // Keeps duplicates, so an extra event for one change would show up in the list compared
        // later.
        told.add(event.getNetworkType());
    }

    @Test
    public void theNetworkTypeFollowsTheConnectionAndDecidesCellularStreaming() {
        StreamingPermissionManager permission = tablet.inject(StreamingPermissionManager.class);
        // With cellular streaming off, the condition checked below applies exactly when the device
        // is on cellular.
        tablet.inject(LiveAppSettingsManager.class).setCellularStreamingAllowed(false);

        connect(ConnectivityManager.TYPE_MOBILE);
        assertTrue(permission.doesConditionApply(ContentCondition.CellularStreamingDisabledByUser, null, null));
        connect(ConnectivityManager.TYPE_WIFI);
        assertFalse(permission.doesConditionApply(ContentCondition.CellularStreamingDisabledByUser, null, null));
        // the DCM lists a receiver this device can reach: the household's own network
        UVERemoteConnector remote = tablet.inject(UVERemoteConnector.class);
        remote.discover();
        // Discovery is asynchronous; the home-network check turns true once the box's receiver is
        // found reachable.
        tablet.waitFor("the receivers", remote::isUserOnHomeNetwork);
        // Wi-Fi again, now with the box discovered, so this change is classified as the home
        // network.
        connect(ConnectivityManager.TYPE_WIFI);

        // One event per connect: mobile gives "Cellular", Wi-Fi before discovery "Other WiFi", and
        // Wi-Fi after discovery "Home Network".
        assertEquals(Arrays.asList("Cellular", "Other WiFi", "Home Network"), told);
        // The application-wide type is left at the value of the last change, the home network one.
        assertEquals(4, ATTUverseAndroidApplication.CURRENT_NETWORK_TYPE);
    }

    @Test
    public void cellularStreamingTurnedOffStillLetsTheHomeNetworkStream() {
        StreamingPermissionManager permission = tablet.inject(StreamingPermissionManager.class);
        tablet.inject(LiveAppSettingsManager.class).setCellularStreamingAllowed(false);
        UVERemoteConnector remote = tablet.inject(UVERemoteConnector.class);
        remote.discover();
        tablet.waitFor("the receivers", remote::isUserOnHomeNetwork);
        // No cellular change is made in this test. Wi-Fi after discovery puts the device straight
        // on the home network.
        connect(ConnectivityManager.TYPE_WIFI);

        // The permission manager reports the same type value the application-wide field holds on
        // the home network.
        assertEquals(4, permission.getNetworkType());
        assertFalse(permission.doesConditionApply(ContentCondition.CellularStreamingDisabledByUser, null, null));
        // No cellular warning is due either, although the user's cellular setting is still off.
        assertFalse(permission.shouldWarnAboutCellStreamingAllowedPermission());
    }

    /** The system's connection becomes one of the given type, and it broadcasts the change. */
    private void connect(int type) {
        ConnectivityManager system = (ConnectivityManager) tablet.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(system).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast follows the shadow update so receivers reading the active network see the
        // new type.
        tablet.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        // Idling lets the receiver and the bus subscribers run before the caller asserts.
        tablet.idle();
    }
}
