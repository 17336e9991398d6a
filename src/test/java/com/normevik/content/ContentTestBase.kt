package com.normevik.content

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageResources
import com.normevik.AppTestBase
import com.normevik.R
import com.normevik.activities.InfoCustomImageActivity
import com.normevik.activities.LoginActivity
import com.normevik.activities.MainActivity
import com.normevik.activities.SplashActivity
import java.nio.file.Files
import java.nio.file.Path
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The app started as its launcher starts it and signed in (MobileStartTest's path), with the
 * stand-in's EPG moved to today: its first programme ("Evening News" on Channel One) began ten
 * minutes ago.
 */
abstract class ContentTestBase : AppTestBase() {

    override fun prepareData(data: Path) {
        val epg = data.resolve("epg/12.json")
        val text = Files.readString(epg)
        val first = Instant.parse(Regex("\"StartUtc\": \"([^\"]+)\"").find(text)!!.groupValues[1])
        val shift = Duration.between(first, Instant.now().minus(10, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES))
        Files.writeString(epg, Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ").replace(text) { Instant.parse(it.value).plus(shift).toString() })
    }

    protected fun signedIn(): MainActivity {
        start(SplashActivity::class.java)
        signInWithHalo(next(LoginActivity::class.java))
        val main = next(MainActivity::class.java)
        // The home's rails come in any order, and one that comes above the first shown is above the
        // fold: the user scrolls up to the first.
        await("the home rails") {
            main.findViewById<RecyclerView?>(R.id.recycler_view)?.scrollToPosition(0)
            "Live now" in shownTexts(main)
        }
        return main
    }

    /**
     * The stand-in's series' info page, opened as a rail opens a series, with its season picked in
     * its seasons list: the page lists the season's two episodes.
     */
    protected fun seasonPage(main: MainActivity): InfoCustomImageActivity {
        main.navigator.goToInfoPage(AssetVod(title = "Evening News", url = "", trailerId = "", previewId = "",
            id = "series-1", prLevel = 0, assetStatus = AssetStatus.GUEST, subtype = "series",
            imageResources = ImageResources(), originalId = "series-1", assetExternalId = "series-1"))
        val info = next(InfoCustomImageActivity::class.java)
        val header = { info.findViewById<View?>(R.id.seasonsDeployableLayout) }
        await("the seasons' list") { header()?.hasOnClickListeners() == true }
        header()!!.performClick()
        await("the season") { "Season 1" in shownTexts(info) }
        info.findViewById<ListView>(R.id.seasonsDeployableList).run { performItemClick(getChildAt(0), 0, 0) }
        await("the season's episodes") { info.findViewById<RecyclerView?>(R.id.episodesListRecycler)?.adapter?.itemCount == 2 }
        return info
    }

    /** The info page that the season page's row [index] opens (its episode's). */
    protected fun episodePage(seasonPage: InfoCustomImageActivity, index: Int): InfoCustomImageActivity {
        val episodes = seasonPage.findViewById<RecyclerView>(R.id.episodesListRecycler)
        await("the episode's row") { episodes.findViewHolderForAdapterPosition(index) != null }
        episodes.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.infoLayout).performClick()
        return next(InfoCustomImageActivity::class.java)
    }
}

/** Clicks the first shown view whose text is [text], or its nearest clickable ancestor. */
fun clickText(activity: android.app.Activity, text: String) {
    fun find(view: android.view.View): android.view.View? {
        if (!view.isShown) return null
        if (view is android.widget.TextView && view.text.toString() == text) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }
    var view: android.view.View? = find(activity.window.decorView) ?: throw AssertionError("no view shows $text")
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? android.view.View
    (view ?: throw AssertionError("nothing clickable shows $text")).performClick()
}
