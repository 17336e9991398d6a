/*
 * Checks what the app can reach once a source is ready: audio and subtitle tracks, audio quality
 * events, device tweaks, picture in picture, SCTE metadata, DASH thumbnails and fullscreen
 * requests. setUp publishes movie-2 with English and French audio. readyPlayer loads it without
 * autoplay and waits for ready, passing an optional configuration change through to newPlayer.
 * Several tests go past MKPlayer to the renderer behind its PlayerView, either to inject metadata
 * or to read its configuration. The dispatcher test uses MKEventDispatcher on its own, with no
 * player.
 */
package com.mirovio.mkplayer

import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.mirovio.mkplayer.api.metadata.MKPScteMessageMetadata
import com.mirovio.mkplayer.event.data.MKPMetadataEvent
import com.mirovio.mkplayer.event.listeners.OnMKMetadataListener
import com.mirovio.mkplayer.MKPlayerTestSupport.newPlayer
import com.mirovio.mkplayer.MKPlayerTestSupport.source
import com.mirovio.mkplayer.MKPlayerTestSupport.waitFor
import com.mirovio.mkplayer.event.MKPFullscreenHandler
import com.ads.bitmovinbridge.MKEventDispatcher
import com.mirovio.mkplayer.config.MKPDeviceDescription
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.event.data.MKPAudioDownloadQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPAudioQualityChangedEvent
import com.mirovio.mkplayer.event.data.MKPAudioTrackChangedEvent
import com.mirovio.mkplayer.event.data.MKPReadyEvent
import com.mirovio.mkplayer.event.listeners.OnMKAudioDownloadQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioQualityChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKAudioTrackChangedListener
import com.mirovio.mkplayer.event.listeners.OnMKReadyListener
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Activity
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDrmShadow::class])
class MKPlayerTracksAndViewTest {
    private lateinit var server: PlayerApiServer
    private val events = CopyOnWriteArrayList<String>()

    @Before
    fun setUp() {
        server = PlayerApiServer().start()
        server.publish(PlayerApiServer.Media("movie-2", false, audio = listOf("en", "fr")))
    }

    @After
    fun tearDown() {
        MKPlayerTestSupport.destroyPlayers()
        server.stop()
    }

    private fun readyPlayer(configure: MKPlayerConfiguration.() -> Unit = {}): MKPlayer {
        // The configure block goes straight to newPlayer, so it runs before the player is built.
        val player = newPlayer(server, autoplay = false, configure)
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { events.add("ready") } })
        player.load(source("movie-2"))
        waitFor("ready") { "ready" in events }
        return player
    }

    @Test
    fun audioTracksOfTheSourceCanBeListedAndSwitched() {
        val player = readyPlayer()
        player.addEventListener(object : OnMKAudioTrackChangedListener {
            override fun onAudioTrackChanged(event: MKPAudioTrackChangedEvent) { events.add("audio " + event.newAudioTrack?.language) }
        })
        assertEquals(listOf("en", "fr"), player.getAvailableAudioTracks()!!.map { it.language })
        // Id "1" selects fr, the second listed track; the change is awaited through the listener
        // before the current track is read.
        player.setAudio("1")
        waitFor("audio changed") { "audio fr" in events }
        assertEquals("1", player.getCurrentAudioTrack()!!.id)
        // The subtitle list always starts with the "off" entry.
        assertEquals("off", player.getAvailableSubtitleTracks()!!.first().id)
    }

    @Test
    fun audioDownloadAndAudioQualityChangesReachTheirOwnListeners() {
        val dispatcher = MKEventDispatcher()
        dispatcher.addListener(object : OnMKAudioQualityChangedListener { override fun onAudioQualityChanged(event: MKPAudioQualityChangedEvent) { events.add("quality") } })
        dispatcher.addListener(object : OnMKAudioDownloadQualityChangedListener {
            override fun onAudioDownloadQualityChanged(event: MKPAudioDownloadQualityChangedEvent) { events.add("download") }
        })
        // Null arguments are enough here, since only routing by listener type is checked.
        dispatcher.audioDownloadQualityChanged(null, null)
        dispatcher.audioQualityChanged(null, null)
        // Each call reaches only its own listener type, in call order; a delivery to the wrong
        // listener would add a third entry.
        assertEquals(listOf("download", "quality"), events.toList())
    }

    @Test
    fun devicesNeedingTheSurfaceWorkaroundReachThePlayer() {
        val player = readyPlayer { devicesThatRequireSurfaceWorkaround = listOf(MKPDeviceDescription.ModelName("AFTMM")) }
        val renderer = (player.basePlayer!!.getPlayerView() as PlayerView).player!!
        // The configured model names pass unchanged into the renderer's tweaks configuration.
        assertEquals(listOf("AFTMM"), renderer.config.tweaksConfig.devicesThatRequireSurfaceWorkaround.map { it.name })
    }

    @Test
    fun pictureInPictureIsEnteredWhenTheDeviceOffersIt() {
        // A separate activity, marked as having the picture-in-picture feature, is the one handed
        // to setPictureInPictureHandler.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val player = newPlayer(server, autoplay = false) { isPictureInPictureEnabled = true }
        player.setPictureInPictureHandler(activity)
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { events.add("ready") } })
        player.load(source("movie-2"))
        waitFor("ready") { "ready" in events }
        assertTrue(player.isPictureInPictureAvailable())
        player.enterPictureInPicture()
        // enterPictureInPicture takes effect at once; no looper idle comes between it and this
        // check.
        assertTrue(player.isPictureInPicture())
    }

    @Test
    fun timedMetadataOfTheStreamReachesTheApp() {
        val player = readyPlayer()
        val received = CopyOnWriteArrayList<MKPMetadataEvent>()
        player.addEventListener(object : OnMKMetadataListener { override fun onMetadata(event: MKPMetadataEvent) { received.add(event) } })
        val renderer = (player.basePlayer!!.getPlayerView() as PlayerView).player!!
        // An SCTE message at 12.5 s is injected as if it had been read from the stream.
        renderer.deliverMetadata(Metadata(listOf(ScteMessage("SCTE35-OUT", "0xFC30")), 12.5), "SCTE")
        waitFor("metadata") { received.isNotEmpty() }
        // The first entry is converted to MKPScteMessageMetadata with its key and value unchanged.
        val entry = received.first().metadata!![0] as MKPScteMessageMetadata
        assertEquals("SCTE35-OUT", entry.key)
        assertEquals("0xFC30", entry.value)
        // The start time is kept exactly, hence the zero delta.
        assertEquals(12.5, received.first().metadata!!.startTime, 0.0)
    }

    @Test
    fun thumbnailsOfADashSourceComeFromItsThumbnailTrack() {
        // Published here, alongside setUp's movie-2, because only this test needs a DASH source.
        server.publish(PlayerApiServer.Media("dash-1", false, packageType = "dash"))
        val player = newPlayer(server, autoplay = false)
        player.addEventListener(object : OnMKReadyListener { override fun onReady(event: MKPReadyEvent) { events.add("ready") } })
        player.load(source("dash-1"))
        waitFor("ready") { "ready" in events }
        // The manifest's image set: 20 s images of two 160x90 tiles side by side, 10 s a tile.
        val thumbnail = player.getThumbnail(12.0)!!
        // 12 s falls in the first image (0 to 20 s), second tile (10 to 20 s), so x = 1 × 160 =
        // 160.
        assertEquals(10.0, thumbnail.start, 0.0)
        assertEquals(160, thumbnail.x)
        assertEquals(160, thumbnail.width)
        val next = player.getThumbnail(25.0)!!
        // 25 s falls in the second image (20 to 40 s), first tile, so x is 0 and the URI names
        // that second image.
        assertEquals(0, next.x)
        assertTrue(next.uri.toString().endsWith("/dash-1/tiles-2.jpg"))
    }

    @Test
    fun fullscreenRequestsReachTheAppHandler() {
        val player = readyPlayer()
        val calls = mutableListOf<String>()
        player.setFullScreenHandler(object : MKPFullscreenHandler {
            // The fullscreen state is derived from the last recorded call.
            override val isFullscreen: Boolean get() = calls.lastOrNull() == "enter"
            override fun setFullscreen(fullscreen: Boolean) { calls.add("set $fullscreen") }
            override fun onFullscreenRequested() { calls.add("enter") }
            override fun onFullscreenExitRequested() { calls.add("exit") }
        })
        player.enterFullscreen()
        player.exitFullscreen()
        // enterFullscreen and exitFullscreen reach only the request callbacks, and setFullscreen
        // is never called.
        assertEquals(listOf("enter", "exit"), calls)
    }
}
