package com.normevik.content

import android.view.View
import android.widget.TextView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.normevik.App
import com.normevik.R
import com.normevik.activities.VideoActivity
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/**
 * The player's next episode: an episode of the stand-in's series, opened from its season page and
 * played, near its end shows the season's next episode with its countdown, and its button plays
 * that episode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class NextEpisodeTest : PlayerTestBase() {

    override fun prepareData(data: Path) {
        super.prepareData(data)
        // Each episode's play options name its media on the player's back end, half an hour long.
        for (episode in listOf("ep-1", "ep-2")) {
            Files.createDirectories(data.resolve("v4/programs/$episode"))
            Files.writeString(data.resolve("v4/programs/$episode/play-options.json"),
                """{"Vods": [{"Id": "$episode", "PlayActions": [{"VideoProfile": {"Id": "media-$episode", "PlaybackUri": "media/media-$episode.m3u8"}}]}]}""")
            playerApi.publish(PlayerApiServer.Media("media-$episode", false, 1800.0))
        }
    }

    @Test
    fun anEpisodeNearItsEndOffersTheNextWhoseButtonPlaysIt() {
        // The season page's first episode, played from its info page.
        val episode = episodePage(seasonPage(signedIn()), 0)
        await("the episode's watch button") { "Watch now" in shownTexts(episode) }
        episode.findViewById<View>(R.id.watchNowButton).performClick()
        val video = next(VideoActivity::class.java)
        val player = player(video)
        // The player screen asks for the series' seasons and their episodes.
        await("the series' episodes") { video.viewModel.getAllEpisodes().value?.sumOf { it.second.size } == 2 }
        await("the episode playing") { player.isPlaying }
        // The screen checks for the next episode on each update; its first, on the length 0 before the
        // media loaded, stands as done until an update shows the episode's length.
        await("the episode's length") { video.findViewById<TextView>(R.id.duration).text.toString() == "00:30:00" }
        player.seek(1785.0)

        val nextEpisode = video.findViewById<View>(R.id.nextEpisode)
        // The card lies in the window's bottom end corner.
        val screen = video.findViewById<View>(R.id.controlContainerParent)
        await("the next episode") {
            nextEpisode.isShown && nextEpisode.width > 0 && nextEpisode.right <= screen.width && nextEpisode.bottom <= screen.height &&
                screen.width - nextEpisode.right < nextEpisode.left && screen.height - nextEpisode.bottom < nextEpisode.top
        }
        assertEquals("Tuesday", video.findViewById<TextView>(R.id.nextEpisodeTitle).text.toString())
        await("the countdown") { video.findViewById<TextView>(R.id.nextEpisodeCountDown).text.startsWith("Next episode in") }
        nextEpisode.performClick()
        await("the next episode's media") { "GET /cdn/media/media-ep-2.m3u8" in playerApi.requests }
        assertEquals("Tuesday", video.findViewById<TextView>(R.id.tvTitlePlayer).text.toString())
    }
}
