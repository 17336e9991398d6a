package com.normevik.content

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewpager2.widget.ViewPager2
import com.mirovio.mkplayer.DeviceDrmShadow
import com.normevik.App
import com.normevik.R
import com.normevik.activities.MainActivity
import com.normevik.activities.VideoActivity
import com.normevik.adapters.EventEpgAdapter
import java.nio.file.Files
import java.nio.file.Path
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.playerapi.PlayerApiServer

/**
 * The programme guide, the live TV tab's second page: its day bar, each channel's row of programmes,
 * a programme's mini info with its watch button, and the player's channel list that it opens on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, shadows = [DeviceDrmShadow::class])
class GuideTest : PlayerTestBase() {

    override fun prepareData(data: Path) {
        super.prepareData(data)
        playerApi.publish(PlayerApiServer.Media("media-st1", true))
        playerApi.publish(PlayerApiServer.Media("media-st2", true))
        // Channel Two's programme on air too, and Channel One's "Late Quiz" tomorrow at this time.
        val now = Instant.now().truncatedTo(ChronoUnit.MINUTES)
        fun airing(name: String, start: Instant, end: Instant) = { text: String ->
            text.replace(Regex("\"StartUtc\": \"[^\"]+\", \"EndUtc\": \"[^\"]+\"(, \"Name\": \"$name\")"), "\"StartUtc\": \"$start\", \"EndUtc\": \"$end\"\$1")
        }
        val tomorrow = now.plus(1, ChronoUnit.DAYS)
        val epg = data.resolve("epg/12.json")
        Files.writeString(epg, Files.readString(epg)
            .let(airing("Harbour Lights", now.minus(20, ChronoUnit.MINUTES), now.plus(40, ChronoUnit.MINUTES)))
            .let(airing("Late Quiz", tomorrow.minus(30, ChronoUnit.MINUTES), tomorrow.plus(30, ChronoUnit.MINUTES))))
    }

    /** The guide's channel rows (the events list), once each lists its programmes. */
    private fun guide(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.live_tv
        await("the live TV screen") { "TV guide" in shownTexts(main) }
        // The guide's page, where its tab takes the pager (at once: the tab's smooth scroll stalled
        // under Robolectric in about half the runs).
        main.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        val rows = { main.findViewById<RecyclerView?>(R.id.eventsLayout) }
        // The grid's channel column (each channel with its dial number) and a row a channel.
        await("the guide's channels and their programmes") {
            shownTexts(main).containsAll(listOf("1", "2")) && rows()?.childCount == 2 &&
                (0 until 2).all { cells(rows()!!.getChildAt(it)).isNotEmpty() }
        }
        return rows()!!
    }

    private fun cells(row: View): List<View> =
        row.findViewById<RecyclerView>(R.id.epgChannelPrograms).let { programs -> (0 until programs.childCount).map { programs.getChildAt(it) } }

    private fun programmes(row: View): List<String> =
        (row.findViewById<RecyclerView>(R.id.epgChannelPrograms).adapter as EventEpgAdapter).items.map { it.title }

    private fun title(cell: View) = cell.findViewById<TextView>(R.id.eventTitle).text.toString()

    /** The title of the programme that [row] lays out under the now bar. */
    private fun titleAtTheNowBar(main: MainActivity, row: View): String? {
        val bar = main.findViewById<View>(R.id.verticalBar)
        if (!bar.isShown) return null
        val programs = row.findViewById<RecyclerView>(R.id.epgChannelPrograms)
        val x = bar.screenLeft() - programs.screenLeft()
        return cells(row).firstOrNull { x >= it.left && x < it.right }?.let(::title)
    }

    private fun dayItems(main: MainActivity): List<View> =
        main.findViewById<RecyclerView>(R.id.daysView).let { days -> (0 until days.childCount).map { days.getChildAt(it) } }

    @Test
    fun theGuideOpensOnTodayWithEachChannelsProgrammeOnAirAtTheNowBar() {
        val main = signedIn()
        val rows = guide(main)
        val days = main.findViewById<RecyclerView>(R.id.daysView)
        val hours = main.findViewById<RecyclerView>(R.id.hoursView)
        await("several days in view, today among them, and the hours over the grid") {
            val today = dayItems(main).singleOrNull { it.findViewById<TextView>(R.id.dayText).text == "Today" }
            dayItems(main).size >= 3 && today != null && today.isShown && today.height > 0 && today.left >= 0 && today.right <= days.width &&
                hours.childCount > 0 && hours.getChildAt(0).run { isShown && width > 0 && height > 0 }
        }
        await("each channel's programme on air at the now bar") {
            (0 until 2).map { titleAtTheNowBar(main, rows.getChildAt(it)) } == listOf("Evening News", "Harbour Lights")
        }
    }

    @Test
    fun anotherDayListsItsProgrammes() {
        val main = signedIn()
        val rows = guide(main)
        await("today's programmes") { "Evening News" in shownTexts(main) }
        val days = dayItems(main)
        days[days.indexOfFirst { it.findViewById<TextView>(R.id.dayText).text == "Today" } + 1].performClick()
        // The rows' lists, not their cells: which hours a row lays out follows its scroll.
        await("tomorrow's programmes") {
            val titles = (0 until rows.childCount).flatMap { programmes(rows.getChildAt(it)) }
            "Late Quiz" in titles
        }
    }

    /** Taps Channel One's programme on air, and its mini info's watch button: the player opens. */
    private fun watchFromTheGuide(main: MainActivity): VideoActivity {
        val rows = guide(main)
        await("Channel One's programme on air") { cells(rows.getChildAt(0)).any { title(it) == "Evening News" } }
        cells(rows.getChildAt(0)).first { title(it) == "Evening News" }.performClick()
        await("the programme's mini info") {
            main.findViewById<View>(R.id.mini_info_window).isShown && "Evening News" in main.findViewById<TextView>(R.id.epgMiniInfoTitle).text
        }
        main.findViewById<View>(R.id.epg_ver_canal).performClick()
        // The player opens in landscape (sensorLandscape): a window 320 px high.
        RuntimeEnvironment.setQualifiers("+land")
        return next(VideoActivity::class.java)
    }

    @Test
    fun aProgrammesWatchButtonPlaysItsChannel() {
        val video = watchFromTheGuide(signedIn())
        await("Channel One's licence") { video.viewModel.getCurrentAsset().value?.mediaUid == "media-st1" }
        assertTrue(player(video).source!!.config.url.contains("/media/media-st1.m3u8"))
        // The top bar names the programme on air beside the channel's logo (a touch shows the controls).
        val title = video.findViewById<TextView>(R.id.tvTitlePlayer)
        val screen = video.findViewById<View>(R.id.controlContainerParent)
        await("the player's title") {
            if (!title.isShown) shadowOf(screen).onTouchListener.onTouch(screen, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            title.text.toString() == "Evening News" && title.isShown && title.width >= title.paint.measureText(title.text.toString()) && title.height > 0
        }
        // The play controls lie between the top bar and the seek bar.
        val (bar, play, seek) = listOf(R.id.topbar_layout, R.id.tickPlay, R.id.progressBarPlayer).map { video.findViewById<View>(it) }
        assertTrue(play.height > 0 && bar.bottom <= play.top && play.bottom <= seek.top)
        // The times either side of the seek bar, in one row above the events; the picture and its overlay fill the player.
        val (time, seekBar, end) = listOf(R.id.position, R.id.seekbar, R.id.duration).map { video.findViewById<View>(it) }
        assertTrue(time.right <= seekBar.left && seekBar.right <= end.left && seekBar.width > seek.width / 2 && seek.bottom <= video.findViewById<View>(R.id.eventsView).top)
        assertTrue(listOf(R.id.video, R.id.exo_overlay).map { video.findViewById<View>(it) }.all { it.width == screen.width && it.height == screen.height })
    }

    @Test
    fun thePlayersChannelListZapsToTheSecondChannel() {
        val video = watchFromTheGuide(signedIn())
        await("Channel One's media") { player(video).source!!.config.url.contains("/media/media-st1.m3u8") }
        val channels = video.findViewById<RecyclerView>(R.id.recyclerview)
        val channel = { position: Int -> channels.findViewHolderForAdapterPosition(position)?.itemView }
        val screen = video.findViewById<View>(R.id.controlContainerParent)
        // The player hides its controls and channels 5 s after the last touch: the user touches the
        // screen to bring them back.
        val shown = { position: Int ->
            if (!channels.isShown) shadowOf(screen).onTouchListener.onTouch(screen, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            channel(position)?.run { isShown && height > 0 && top >= channels.paddingTop } == true
        }
        // The list's one slot holds the channel playing; the user drags the next one into it.
        await("the channel playing in the player's list") { shown(0) }
        channels.scrollBy(0, channel(0)!!.height + 2 * video.resources.getDimensionPixelSize(R.dimen.channel_margin_top_bottom))
        await("the second channel in the player's list") { shown(1) }
        channel(1)!!.performClick()
        await("Channel Two's media") { player(video).source?.config?.url?.contains("/media/media-st2.m3u8") == true }
    }
}
