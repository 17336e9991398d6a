package com.normevik.account

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.images.ImageResources
import com.normevik.App
import com.normevik.activities.InfoActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A series' info page, opened as a rail opens a series: a details tab, then a tab a season, from
 * the series' seasons in the back end's catalogue (README: where the season page stops).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SeriesInfoJobsTest : AccountTestBase() {

    @Test
    fun theSeriesPageShowsItsSeasons() {
        val main = signedIn()
        // A series as the home rails give it (UnifiedListResponse).
        main.navigator.goToInfoPage(AssetVod(title = "Evening News", url = "", trailerId = "", previewId = "",
            id = "series-1", prLevel = 0, assetStatus = AssetStatus.GUEST, subtype = "series",
            imageResources = ImageResources(), originalId = "series-1", assetExternalId = "series-1"))
        val info = next(InfoActivity::class.java)
        await("the season tab") { shownTexts(info).containsAll(listOf("Evening News", "Detail", "Season 1")) }
    }
}
