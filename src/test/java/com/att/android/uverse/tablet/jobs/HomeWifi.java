/*
 * Switches Robolectric's connectivity shadow to a connected Wi-Fi network, then sends the
 * connectivity broadcast so the app's receivers react as to a real change.
 */
package com.att.android.uverse.tablet.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.att.android.uverse.tablet.TabletApp;

import org.robolectric.shadows.ShadowNetworkInfo;

/** Test helper: the device on Wi-Fi (Robolectric's default network is a mobile one), announced as Android does. */
final class HomeWifi {

    private HomeWifi() {
    }

    static void connect(TabletApp tablet) {
        ConnectivityManager network = (ConnectivityManager) tablet.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast follows the shadow update, so a receiver reading the active network on
        // receipt already sees Wi-Fi.
        tablet.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
    }
}
