package com.normevik.content

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Rect
import android.view.View
import com.galnevex.core.viewmodels.FavouritesChannelsFragmentViewModel
import com.galnevex.core.viewmodels.ViewState
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mirovio.mkplayer.DeviceDrmShadow
import com.normevik.App
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.activities.SubSettingsActivity
import com.normevik.activities.VideoActivity
import com.normevik.fragments.FavouritesChannelsFragment
import com.normevik.holders.FavouriteChannelHolder
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/**
 * Live TV: the live tab's first page (its rails) lays out the channel map's channels in its channel
 * rail, each with its programme on air (one that began in an earlier EPG slot too), and a listed
 * channel plays its live service's media on the player's back end, as live (rewind asks for
 * start-over); a channel starred on the favourite channels screen (the settings entry) is listed
 * there as a favourite when it opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class LiveTvTest : PlayerTestBase() {

    override fun prepareData(data: Path) {
        super.prepareData(data)
        playerApi.publish(PlayerApiServer.Media("media-st1", true))
        // Channel Two's programme on air since before the EPG's 3-hour slot (00, 03 ... UTC) that holds now.
        val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
        val slot = now.truncatedTo(ChronoUnit.HOURS).minus(now.atZone(ZoneOffset.UTC).hour % 3L, ChronoUnit.HOURS)
        val epg = data.resolve("epg/12.json")
        Files.writeString(epg, Files.readString(epg).replace(Regex("\"StartUtc\": \"[^\"]+\", \"EndUtc\": \"[^\"]+\"(, \"Name\": \"Harbour Lights\")"),
            "\"StartUtc\": \"${slot.minus(30, ChronoUnit.MINUTES)}\", \"EndUtc\": \"${now.plus(3, ChronoUnit.HOURS)}\"\$1"))
    }

    /** The live tab's channel rail, once it holds the channel map's channels (two). */
    private fun channelRail(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.live_tv
        val rail = { main.findViewById<RecyclerView?>(R.id.recycler_view)?.getChildAt(0)?.findViewById<RecyclerView>(R.id.nested_view) }
        await("the channels") { "Channels" in shownTexts(main) && rail()?.childCount == 2 }
        return rail()!!
    }

    @Test
    fun liveListLaysOutTheChannels() {
        val rail = channelRail(signedIn())
        // One item a channel of the stand-in's channel map, each laid out.
        assertTrue((0 until 2).all { rail.getChildAt(it).height > 0 })
        // A card's image, its channel logo and dial, and its programme's texts lie apart, the title in the card.
        val card = rail.getChildAt(0)
        val box = { v: View -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val (image, logo, texts) = listOf(R.id.programImage, R.id.linearLayoutLiveCard, R.id.progressAndTitleLayout).map { box(card.findViewById(it)) }
        val title = box(card.findViewById(R.id.programTitle))
        assertTrue(!image.isEmpty && !logo.isEmpty && !title.isEmpty && box(card).contains(title))
        assertTrue(!Rect.intersects(image, logo) && !Rect.intersects(image, texts) && !Rect.intersects(logo, texts))
    }

    @Test
    fun aProgrammeBegunBeforeItsEpgSlotIsListedOnItsChannel() {
        val main = signedIn()
        channelRail(main)
        await("Channel Two's programme") { "Harbour Lights" in shownTexts(main) }
    }

    @Test
    fun aListedChannelPlays() {
        channelRail(signedIn()).getChildAt(0).performClick()

        val video = next(VideoActivity::class.java)
        // Channel One with its licence: its live service's media, rolled with the access token as
        // the player's application token, and played from the stand-in's CDN.
        await("the licensed channel") { video.viewModel.getCurrentAsset().value?.mediaUid == "media-st1" }
        await("the live media rolled") { playerApi.rolledSessions.isNotEmpty() }
        val player = player(video)
        assertTrue(player.source!!.config.url.contains("/media/media-st1.m3u8"))
        // Its playlist has no end: the channel plays live, and rewind asks for start-over (whose
        // licence this version's data source never gives) instead of seeking back in the stream.
        await("the channel playing live") { player.isLive && player.isPlaying && video.viewModel.state.value == ViewState.SUCCESS }
        video.findViewById<View>(R.id.exo_rewind).performClick()
        await("the start-over licence asked for") { video.viewModel.state.value == ViewState.LOADING }
        assertEquals(0.0, player.timeShift, 0.0)
    }

    @Test
    fun aStarredChannelIsListedAmongTheFavourites() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.settings
        val favourites = {
            // The CMS's last settings entry, below the screen's fold.
            await("the CMS settings") { (main.findViewById<RecyclerView>(R.id.settingsContainer)?.adapter?.itemCount ?: 0) > 0 }
            main.findViewById<RecyclerView>(R.id.settingsContainer).run { scrollToPosition(adapter!!.itemCount - 1) }
            await("the favourites entry") { "Favourite channels" in shownTexts(main) }
            clickText(main, "Favourite channels")
            val screen = next(SubSettingsActivity::class.java)
            val tiles = { screen.findViewById<RecyclerView>(R.id.favourite_channels_container) }
            await("the channels") { tiles()?.childCount == 2 }
            tiles()
        }
        // The user taps Channel One's tile: the screen stars it on the back end.
        val tiles = favourites()
        tiles.getChildAt(0).performClick()
        val fragment = FragmentManager.findFragment<FavouritesChannelsFragment>(tiles)
        val viewModel = ViewModelProvider(fragment)[FavouritesChannelsFragmentViewModel::class.java]
        await("the star stored") { viewModel.updateState.value?.contentIfNotHandled?.second?.success == true }

        // Opened again, the screen reads the favourites back from the stand-in.
        val again = favourites()
        val starred = (0 until 2).map { (again.getChildViewHolder(again.getChildAt(it)) as FavouriteChannelHolder).assetLive }
        assertEquals(listOf(1 to true, 2 to false), starred.map { it.dial to it.isFavourite })
    }
}
