package com.normevik.content

import androidx.recyclerview.widget.RecyclerView
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageResources
import com.normevik.App
import com.normevik.R
import com.normevik.activities.InfoActivity
import com.normevik.activities.InfoChapterActivity
import com.normevik.fragments.infopages.InfoPageSeasonFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A season's page of a series' info page (opened as a rail opens a series, as SeriesInfoJobsTest
 * does): the season tab lists the season's episodes from the back end's catalogue, and an episode's
 * row opens its info page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeasonPageTest : ContentTestBase() {

    @Test
    fun theSeasonTabListsItsEpisodes() {
        signedIn().navigator.goToInfoPage(AssetVod(title = "Evening News", url = "", trailerId = "", previewId = "",
            id = "series-1", prLevel = 0, assetStatus = AssetStatus.GUEST, subtype = "series",
            imageResources = ImageResources(), originalId = "series-1", assetExternalId = "series-1"))
        val info = next(InfoActivity::class.java)
        await("the season tab") { "Season 1" in shownTexts(info) }
        info.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        await("the season's episodes") {
            val season = info.supportFragmentManager.fragments.filterIsInstance<InfoPageSeasonFragment>().firstOrNull()
            season?.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount == 2
        }
        // An episode's row opens the episode's own info page.
        val episodes = info.supportFragmentManager.fragments.filterIsInstance<InfoPageSeasonFragment>().first()
            .requireView().findViewById<RecyclerView>(R.id.recycler)
        await("the first episode's row") { episodes.findViewHolderForAdapterPosition(0) != null }
        episodes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val episode = next(InfoChapterActivity::class.java)
        await("the episode's info page") { "Monday" in shownTexts(episode) }
    }
}
