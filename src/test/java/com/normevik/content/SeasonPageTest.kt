package com.normevik.content

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevik.App
import com.normevik.R
import com.normevik.adapters.InfoPageEpisodesAdapter
import com.normevik.holders.InfoPageEpisodeViewHolder
import org.junit.Assert.assertFalse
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
        // An episode's row opens the episode's own info page.
        val episode = episodePage(seasonPage(signedIn()), 0)
        await("the episode's info page") { shownTexts(episode).any { "Monday" in it } }
    }

    @Test
    fun aReusedRowOfAnEpisodeThatCannotPlayOffersNoPlayback() {
        // The row that showed a playable episode is bound again to one that is not, as a reused
        // row is.
        val episodes = seasonPage(signedIn()).findViewById<RecyclerView>(R.id.episodesListRecycler)
        await("the episode's row") { episodes.findViewHolderForAdapterPosition(0) != null }
        val row = episodes.findViewHolderForAdapterPosition(0) as InfoPageEpisodeViewHolder
        val episode = (episodes.adapter as InfoPageEpisodesAdapter).getItem(0)
        row.bind(episode.copy(isPlayable = true))
        row.bind(episode.copy(isPlayable = false))
        assertFalse(row.itemView.findViewById<View>(R.id.episodeThumbnail).hasOnClickListeners())
    }
}
