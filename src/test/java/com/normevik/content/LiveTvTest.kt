package com.normevik.content

import androidx.recyclerview.widget.RecyclerView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.normevik.App
import com.normevik.R
import com.normevik.activities.VideoActivity
import java.nio.file.Files
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/**
 * Live TV: the live channel list (the main graph's live screen) lays out the channel map's channels,
 * and a listed channel opens the player on its live service's media (the player's back end is the
 * stand-in, as in PlaybackTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class LiveTvTest : ContentTestBase() {
    private val playerApi = PlayerApiServer().start()

    /** The CMS environment names the player's back end (the stand-in) as its playerUrl. */
    override fun prepareData(data: Path) {
        super.prepareData(data)
        val cms = data.resolve("htmlapp/tvclient/appconfig/configuration_dtvdefault.json")
        Files.writeString(cms, Files.readString(cms).replace("\"playerUrl\": \"\"", "\"playerUrl\": \"https://player.example\""))
    }

    @Before
    fun relayPlayerApi() { server.relay("player.example", playerApi.baseUrl) }

    @After
    fun stopPlayerApi() = playerApi.stop()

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
        // The player is handed Channel One with its licence: its live service's media.
        await("the licensed channel") { video.viewModel.getCurrentAsset().value?.mediaUid == "media-st1" }
    }
}
