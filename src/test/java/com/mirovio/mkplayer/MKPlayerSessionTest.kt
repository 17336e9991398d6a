/*
 * Covers what a running session does beside playback: analytics tune timings, concurrency beacons
 * on a TV, the Adobe concurrency session with its refresh and termination, Cast messaging, and
 * listener removal when the activity is destroyed. Most tests go through playingPlayer, which
 * loads show-1 with autoplay and waits for the first playing event. Time-driven behaviour is
 * checked by advancing the paused main looper's clock with idleFor, so the refresh schedule is
 * tested without real waiting. tearDown destroys the players before stopping the server and resets
 * the shared cast manager, which the Cast test leaves in a session.
 */
package com.mirovio.mkplayer

import com.bitmovin.player.PlayerView
import com.bitmovin.player.casting.BitmovinCastManager
import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.cast.MKPCastManager
import com.mirovio.mkplayer.event.data.MKPPlayingEvent
import com.mirovio.mkplayer.primetime.model.MKPAdobePrimeTimeConfiguration
import com.mirovio.mkplayer.event.listeners.OnMKPlayingListener
import android.os.Looper
import com.ads.bitmovinbridge.RemoteCallManager
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/** Analytics timings of a session, the Cast session, and the clean-up when the activity goes. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerSessionTest {
    private lateinit var server: PlayerApiServer
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("show-1", false))
    }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
        BitmovinCastManager.reset()
    }

    private fun playingPlayer(): MKPlayer {
        val player = newPlayer(server)
        player.addEventListener(object : OnMKPlayingListener { override fun onPlaying(event: MKPPlayingEvent) { events.add("playing") } })
        player.load(source("show-1"))
        waitFor("playing") { "playing" in events }
        return player
    }

    @Test
    fun analyticsRecordsTheRegistrationAndRollTimings() {
        // Same back-end settings that newPlayer uses, plus isAnalyticsEnabled.
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val configuration = com.mirovio.mkplayer.config.MKPlayerConfiguration().apply {
            autoplay = true
            isAnalyticsEnabled = true
            backendConfiguration = com.mirovio.mkplayer.config.MKPBackendConfiguration(server.baseUrl, "token-1", "azuki")
        }
        val player = MKPlayer(activity, android.widget.RelativeLayout(activity), configuration)
        player.addEventListener(object : OnMKPlayingListener { override fun onPlaying(event: MKPPlayingEvent) { events.add("playing") } })
        player.load(source("show-1"))
        waitFor("playing") { "playing" in events }
        val metrics = player.getPlayerMetrics()!!
        // The tune data must hold at least these two timings; other keys may also be present.
        assertTrue(metrics.tuneDurationData!!.keys.containsAll(listOf("registerDeviceDuration", "rollRequestDuration")))
    }

    // On a TV the roll answer goes straight to playback monitoring (a phone first builds Cast
    // metadata, which expects an https back end).
    @Test
    fun playbackSendsConcurrencyBeaconsForItsSession() {
        val uiMode = org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.app.UiModeManager::class.java)
        // Switches Robolectric's UI mode to television before the player is built.
        org.robolectric.Shadows.shadowOf(uiMode).setCurrentModeType(android.content.res.Configuration.UI_MODE_TYPE_TELEVISION)
        playingPlayer()
        waitFor("beacon") { server.beacons.isNotEmpty() }
        // The first beacon carries the session id that the roll produced.
        assertEquals(server.rolledSessions.first(), server.beacons.first())
    }

    @Test
    fun withAdobeConfiguredPlaybackOpensAnAdobeConcurrencySession() {
        val player = newPlayer(server)
        player.setAdobePrimeTimeConfig(MKPAdobePrimeTimeConfiguration(
            applicationId = "app-id", endpointURL = "${server.baseUrl}/adobe/", mvpd = "mvpd-1", upStreamUserId = "user-1"))
        player.addEventListener(object : OnMKPlayingListener { override fun onPlaying(event: MKPPlayingEvent) { events.add("playing") } })
        player.load(source("show-1"))
        waitFor("adobe session") { server.adobeSessions.isNotEmpty() }
        // The session path joins the configured mvpd and upstream user id with the session id the
        // server issued.
        assertEquals("mvpd-1/user-1/session-1", server.adobeSessions.first())
        // By the time the Adobe session opens, no concurrency beacon has gone out.
        assertTrue(server.beacons.isEmpty())
    }

    @Test
    fun theAdobeSessionIsRefreshedWhenItsTokenExpiresAndTerminatedOnUnload() {
        val player = newPlayer(server)
        player.setAdobePrimeTimeConfig(MKPAdobePrimeTimeConfiguration(
            applicationId = "app-id", endpointURL = "${server.baseUrl}/adobe/", mvpd = "mvpd-1", upStreamUserId = "user-1"))
        player.load(source("show-1"))
        // The wait also requires message 107 to be queued on the RemoteCallManager handler before
        // the clock is advanced below.
        waitFor("first refresh") { server.adobeRefreshes.isNotEmpty() && RemoteCallManager.handler.hasMessages(107) }
        val session = server.adobeSessions.single()
        // The next refresh is due when the token the server gave expires (60 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59))
        // At 59 s no second refresh has been sent yet.
        assertEquals(1, server.adobeRefreshes.size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor("second refresh") { server.adobeRefreshes.size == 2 }
        // Both refreshes are for the single session opened at load.
        assertEquals(listOf(session, session), server.adobeRefreshes.toList())

        player.unload()
        waitFor("session terminated") { server.closedAdobeSessions.isNotEmpty() }
        // unload closes exactly that session.
        assertEquals(listOf(session), server.closedAdobeSessions.toList())
        // No refresh follows once the session is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertEquals(2, server.adobeRefreshes.size)
    }

    @Test
    fun castMessagesGoOutOnlyDuringASession() {
        MKPCastManager.initialize("receiver-app", "urn:x-cast:test", null)
        assertTrue(MKPCastManager.isInitialized())
        assertFalse(MKPCastManager.isConnected())
        // Before a Cast session exists, sendMessage returns false and nothing is sent.
        assertFalse(MKPCastManager.sendMessage("hello"))
        BitmovinCastManager.getInstance().startSession()
        assertTrue(MKPCastManager.sendMessage("hello"))
        // The message is recorded as a pair of the namespace given to initialize and the payload.
        assertEquals(listOf("urn:x-cast:test" to "hello"), BitmovinCastManager.getInstance().sentMessages.toList())
        MKPCastManager.disconnect()
        assertFalse(MKPCastManager.isConnected())
    }

    @Test
    fun destroyingTheActivityRemovesEveryPlayerListener() {
        val player = playingPlayer()
        val renderer = (player.basePlayer!!.getPlayerView() as PlayerView).player!!
        // The running player must have attached listeners to the renderer before destruction.
        assertTrue(renderer.listenerCount() > 0)
        player.onActivityDestroyed()
        // Only the manifest processor's own unload handler, which lives as long as the player, stays.
        assertEquals(1, renderer.listenerCount())
    }
}
