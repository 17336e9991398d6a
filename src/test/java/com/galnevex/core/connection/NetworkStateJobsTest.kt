/*
 * Drives network state through Robolectric's ConnectivityManager shadow: network() rewrites the
 * capabilities of the active network, and the tests either run a configuration fetch through
 * SplashActivityViewModel and listen for the local broadcast, or fire the registered network
 * callbacks by hand against NetworkStatusHelper. appBroadcaster runs before each test and binds
 * the broadcaster and a LocalBroadcastManager singleton, so a broadcast sent during the fetch
 * reaches the receiver that the test registers. Results arrive asynchronously, so the tests wait
 * with await and until.
 */
package com.galnevex.core.connection

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galnevex.common.domain.ProvideBroadcast
import com.galnevex.core.viewmodels.ViewModelTestBase
import com.galnevex.core.viewmodels.SplashActivityViewModel
import com.normevik.BroadcastProviderImpl
import com.normevik.InternetResolver
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Network state: a back-end call made with no Wi-Fi or Ethernet broadcasts INTENT_NO_CONNECTION
 * (NoConnectionInterceptor, through the app's broadcaster); the connection status that the main
 * screen keeps follows the system's network callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkStateJobsTest : ViewModelTestBase() {
    /**
     * JUnit makes a new instance for each test, so each test gets its own references to the
     * application and its ConnectivityManager.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun appBroadcaster() {
        // What the app binds (AppModule, di/ApplicationModule) in place of the no-op stand-in.
        loadKoinModules(module(override = true) {
            // override = true lets these definitions replace the ones already loaded; the
            // broadcaster is a factory, while the manager it sends through stays a single
            // instance.
            factory<ProvideBroadcast> { BroadcastProviderImpl() }
            single { LocalBroadcastManager.getInstance(androidContext()) }
        })
    }

    /** The device's active network: over the given transports (none: no connection). */
    private fun network(vararg transports: Int) {
        // Fresh capabilities on each call, so transports from an earlier call never carry over;
        // the internet capability is always added, and with no transports network() leaves the
        // network with no transport at all.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun callWithoutWifiBroadcastsNoConnection() {
        // Collects the action of every broadcast that passes the INTENT_NO_CONNECTION filter.
        val received = mutableListOf<String>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received += intent.action!! }
        }, IntentFilter(ProvideBroadcast.INTENT_NO_CONNECTION))
        val splash = viewModel<SplashActivityViewModel>()

        // With Wi-Fi the fetch must end without a broadcast; idling the main looper delivers any
        // local broadcast still queued before the list is checked as empty.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        splash.getConfiguration(fetchAlways = true)
        splash.stateConfigurations.await()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), received)

        // Cellular alone has neither Wi-Fi nor Ethernet, so the same fetch must now broadcast
        // INTENT_NO_CONNECTION; until waits for it.
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        splash.getConfiguration(fetchAlways = true)
        until { ProvideBroadcast.INTENT_NO_CONNECTION in received }
    }

    @Test
    fun connectionStatusFollowsTheSystemsNetworkCallbacks() {
        // As the main screen makes it, over the app's resolver.
        val status = NetworkStatusHelper(InternetResolver(app), app)
        // An empty observer keeps the LiveData active so its value is kept up to date for await.
        status.observeForever { }
        // The handle is taken before the capabilities change, and the same handle is passed to
        // every callback; !! fails the test if no network is active.
        val active = connectivity.activeNetwork!!

        network()
        // The capabilities are cleared before onLost fires, so anything the helper reads during
        // the callback already sees no transport.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(active) }
        status.await { it == NetworkStatus.Unavailable }

        network(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(active) }
        status.await { it == NetworkStatus.Available }
    }

    @Test
    fun aStatusObservedWhileOfflineIsUnavailable() {
        // Going offline before the helper exists checks its first status: Unavailable must be
        // reported without any network callback firing.
        network()
        val status = NetworkStatusHelper(InternetResolver(app), app)
        status.observeForever { }
        status.await { it == NetworkStatus.Unavailable }
    }
}
