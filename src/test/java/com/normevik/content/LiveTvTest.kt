package com.normevik.content

import androidx.recyclerview.widget.RecyclerView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.mirovio.mkplayer.MKPlayerTestSupport
import com.normevik.App
import com.normevik.R
import com.normevik.activities.VideoActivity
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/**
 * Live TV: the live channel list (the main graph's live screen) lays out the channel map's channels,
 * and a listed channel plays its live service's media on the player's back end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class LiveTvTest : PlayerTestBase() {

    override fun prepareData(data: Path) {
        super.prepareData(data)
        playerApi.publish(PlayerApiServer.Media("media-st1", true, MKPlayerTestSupport.HLS))
    }

    @Test
    fun liveListLaysOutTheChannels() {
        val main = signedIn()
        main.navController.navigate(R.id.live)
        val list = { main.findViewById<RecyclerView>(R.id.liveList) }
        // One item a channel of the stand-in's channel map (two), each laid out.
        await("the channels") { list()?.childCount == 2 }
        assertTrue((0 until 2).all { list().getChildAt(it).height > 0 })
    }

    @Test
    fun aListedChannelPlays() {
        val main = signedIn()
        main.navController.navigate(R.id.live)
        val list = { main.findViewById<RecyclerView>(R.id.liveList) }
        await("the channels") { list()?.childCount == 2 }
        list().getChildAt(0).performClick()

        val video = next(VideoActivity::class.java)
        // Channel One with its licence: its live service's media, rolled with the access token as
        // the player's application token, and played from the stand-in's CDN.
        await("the licensed channel") { video.viewModel.getCurrentAsset().value?.mediaUid == "media-st1" }
        await("the live media rolled") { playerApi.rolledSessions.isNotEmpty() }
        assertTrue(player(video).source!!.config.url.contains("/media/media-st1.m3u8"))
    }
}
