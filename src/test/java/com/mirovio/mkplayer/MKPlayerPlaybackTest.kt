/*
 * Drives one VOD title through load, autoplay, pause and seek against a local PlayerApiServer,
 * recording each player event as a string in arrival order. The server's own records confirm that
 * device registration and the roll request happened before ready and playing. Pause and seek are
 * each awaited by polling the event list.
 */
package com.mirovio.mkplayer

import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.data.MKPPausedEvent
import com.mirovio.mkplayer.event.data.MKPPlayingEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.data.MKPSeekedEvent
import com.mirovio.mkplayer.event.listeners.OnMKErrorListener
import com.mirovio.mkplayer.event.listeners.OnMKPausedListener
import com.mirovio.mkplayer.event.listeners.OnMKPlayingListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import com.mirovio.mkplayer.event.listeners.OnMKSeekedListener
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerPlaybackTest {
    private lateinit var server: PlayerApiServer
    /**
     * Filled by the listeners from listen; JUnit builds a new instance for each test method, so
     * each test starts with an empty list.
     */
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("movie-1", false))
    }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
    }

    private fun listen(player: MKPlayer) {
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { events.add("ready") } })
        player.addEventListener(object : OnMKPlayingListener { override fun onPlaying(event: MKPPlayingEvent) { events.add("playing") } })
        player.addEventListener(object : OnMKPausedListener { override fun onPaused(event: MKPPausedEvent) { events.add("paused") } })
        player.addEventListener(object : OnMKSeekedListener { override fun onSeeked(event: MKPSeekedEvent) { events.add("seeked") } })
        // Errors are recorded with their code, so an unexpected failure shows up in the order
        // check below as an extra entry.
        player.addEventListener(object : OnMKErrorListener { override fun onError(event: MKPErrorEvent) { events.add("error " + event.code) } })
    }

    @Test
    fun loadRegistersRollsAndPlaysThenPausesAndSeeks() {
        val player = newPlayer(server)
        listen(player)
        player.load(source("movie-1"))
        waitFor("playing") { "playing" in events }
        // The device id that newPlayer passes to the back end must be registered, and exactly one
        // roll must have been made for this load.
        assertTrue(server.isRegistered("azuki"))
        assertEquals(1, server.rolledSessions.size)
        // The order must be exact: ready before playing, with no error or pause in between.
        assertEquals(listOf("ready", "playing"), events.toList())

        player.pause()
        waitFor("paused") { "paused" in events }
        player.seek(42.0)
        waitFor("seeked") { "seeked" in events }
        // The position must land within 1 ms of the 42 s target.
        assertEquals(42.0, player.getCurrentTime()!!, 0.001)
    }
}
