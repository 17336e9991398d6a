package com.normevik.content

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageResources
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoCustomImageActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A series' info page (opened as a rail opens a series, as SeriesInfoJobsTest does): its season,
 * picked in its seasons list, lists the season's episodes from the back end's catalogue, and an
 * episode's row opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeasonPageTest : ContentTestBase() {

    @Test
    fun theSeasonTabListsItsEpisodes() {
        signedIn().navigator.goToInfoPage(AssetVod(title = "Evening News", url = "", trailerId = "", previewId = "",
            id = "series-1", prLevel = 0, assetStatus = AssetStatus.GUEST, subtype = "series",
            imageResources = ImageResources(), originalId = "series-1", assetExternalId = "series-1"))
        val info = next(InfoCustomImageActivity::class.java)
        // The user opens the page's seasons list and picks its season.
        val header = { info.findViewById<View?>(R.id.seasonsDeployableLayout) }
        await("the seasons' list") { header()?.hasOnClickListeners() == true }
        header()!!.performClick()
        await("the season") { "Season 1" in shownTexts(info) }
        info.findViewById<ListView>(R.id.seasonsDeployableList).run { performItemClick(getChildAt(0), 0, 0) }
        val episodes = { info.findViewById<RecyclerView?>(R.id.episodesListRecycler) }
        await("the season's episodes") { episodes()?.adapter?.itemCount == 2 }
        // An episode's row opens the episode's own info page.
        await("the first episode's row") { episodes()!!.findViewHolderForAdapterPosition(0) != null }
        episodes()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.infoLayout).performClick()
        val episode = next(InfoCustomImageActivity::class.java)
        await("the episode's info page") { shownTexts(episode).any { "Monday" in it } }
    }
}
