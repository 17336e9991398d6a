package com.normevik.account

import android.view.View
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
 * A series' info page, opened as a rail opens a series: its seasons' list, from the series' seasons
 * in the back end's catalogue (README: where the season page stops).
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
        val info = next(InfoCustomImageActivity::class.java)
        val seasons = { info.findViewById<View?>(R.id.seasonsDeployableLayout) }
        await("the series' page") { "Evening News" in shownTexts(info) && seasons()?.hasOnClickListeners() == true }
        // The seasons' list opens from its header.
        seasons()!!.performClick()
        await("the seasons") { "Season 1" in shownTexts(info) }
    }
}
