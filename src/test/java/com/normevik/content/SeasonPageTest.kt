package com.normevik.content

import com.normevik.App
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
}
