/*
 * Checks that playback is refused, with an error event and no ready, in two cases: when the
 * published entitlements forbid the platform, or when the back end rejects the roll. setUp
 * publishes no media, so each test publishes what it needs. load attaches error and ready
 * listeners to a new autoplaying player before loading the given media id.
 */
package com.mirovio.mkplayer

import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.event.data.MKPErrorEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.listeners.OnMKErrorListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/** The entitlement and back-end rules that decide whether a program may play. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerRulesTest {
    private lateinit var server: PlayerApiServer
    private val errors = CopyOnWriteArrayList<MKPErrorEvent>()
    private val ready = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() { server = PlayerApiServer().start() }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
    }

    private fun load(mediaUid: String) {
        val player = newPlayer(server)
        player.addEventListener(object : OnMKErrorListener { override fun onError(event: MKPErrorEvent) { errors.add(event) } })
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { ready.add("ready") } })
        player.load(source(mediaUid))
    }

    @Test
    fun aProgramBlockedOnAndroidIsNotPlayed() {
        // With this entitlement set, the refusal comes before any manifest request: the server
        // records no manifest headers and no ready follows.
        server.publish(PlayerApiServer.Media("blocked", false, entitlements = mapOf("an" to true)))
        load("blocked")
        waitFor("error") { errors.isNotEmpty() }
        assertEquals("4-60-1", errors.first().code)
        assertEquals("Playback is not allowed on android mobile.", errors.first().message)
        assertFalse(server.manifestHeaders.isNotEmpty())
        assertFalse(ready.isNotEmpty())
    }

    @Test
    fun aRollRefusedByTheBackEndIsReportedWithItsCode() {
        // This id is never published, so the roll fails; the back end's own message is passed
        // through under the same code as the entitlement refusal.
        load("unknown-media")
        waitFor("error") { errors.isNotEmpty() }
        assertEquals("4-60-1", errors.first().code)
        assertEquals("Unknown media", errors.first().message)
        assertFalse(ready.isNotEmpty())
    }
}
