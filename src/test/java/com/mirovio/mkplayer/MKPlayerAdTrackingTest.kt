/*
 * Checks that an HLS date range of class AD-BREAK comes back to the app as an ad-break marker when
 * it is handed to the renderer as timed metadata. The player is loaded without autoplay, and the
 * test waits only for ready. It then injects the metadata straight into the renderer behind the
 * PlayerView and polls the marker list that the ad listener fills.
 */
package com.mirovio.mkplayer

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.event.data.MKPAdBreakStartedEvent
import com.mirovio.mkplayer.event.data.MKPAdFinishedEvent
import com.mirovio.mkplayer.event.data.MKPAdQuartileEvent
import com.mirovio.mkplayer.event.data.MKPAdStartedEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.listeners.OnMKPAdEventListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import com.mirovio.mkplayer.model.ad.MKAdBreakMarker
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/** SSAI ad breaks announced by HLS date ranges in the stream reach the app as ad markers. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerAdTrackingTest {
    private lateinit var server: PlayerApiServer

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("ads-1", false))
    }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
    }

    @Test
    fun anAdBreakInTheStreamBecomesAnAdMarker() {
        // These lists are thread-safe because the listeners may add entries from other threads
        // while waitFor reads them on the test thread.
        val ready = CopyOnWriteArrayList<String>()
        val markers = CopyOnWriteArrayList<List<MKAdBreakMarker>>()
        val player = newPlayer(server, autoplay = false)
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { ready.add("ready") } })
        // Only onAdMarkerData records anything, so break, ad and quartile events cannot affect the
        // assertion.
        player.addEventListener(object : OnMKPAdEventListener {
            override fun onAdMarkerData(adMarkers: List<MKAdBreakMarker>) { markers.add(adMarkers) }
            override fun onAdBreakStarted(event: MKPAdBreakStartedEvent) {}
            override fun onAdBreakFinished() {}
            override fun onAdStarted(event: MKPAdStartedEvent) {}
            override fun onAdFinished(event: MKPAdFinishedEvent) {}
            override fun onAdQuartile(event: MKPAdQuartileEvent) {}
        })
        player.load(source("ads-1"))
        waitFor("ready") { "ready" in ready }
        val renderer = (player.basePlayer!!.getPlayerView() as PlayerView).player!!
        // A break at 30 s lasting 20 s, with an id, a class and X- attributes; the expected marker
        // keeps only the start and the length.
        val adBreak = DateRangeMetadata("AD-BREAK-1-start", "AD-BREAK", 30.0, 20.0, 20.0, false,
            mapOf("X-AD-URLS" to "2", "X-ADS-COUNT" to "2", "X-AD-TYPE" to "mid-roll"))
        renderer.deliverMetadata(Metadata(listOf(adBreak), 30.0), "DATERANGE")
        waitFor("ad markers") { markers.isNotEmpty() }
        // last() is used because the listener may be called more than once; the latest list must
        // hold exactly one marker of 30 s start and 20 s length.
        assertEquals(listOf(MKAdBreakMarker(30.0, 20.0)), markers.last())
    }
}
