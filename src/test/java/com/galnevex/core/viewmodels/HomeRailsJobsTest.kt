package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.categories.LiveCategory
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.core.viewmodels.mosaic.MosaicViewViewModel
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rails screens (RailsFragment) of the dynamic-content graph: the home's live rail from the CMS
 * ("Live now") comes with its channels, and its "see all" grid (the mosaic screen) asks for them;
 * the on-demand tab's rails are the on-demand hub's feeds with their titles.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRailsJobsTest : ViewModelTestBase() {

    override fun prepareData(data: Path) {
        // A home rail of a type that this version doesn't know, from a later CMS.
        val views = data.resolve("htmlapp/tvclient/appconfig/views_dtv.json")
        Files.writeString(views, Files.readString(views).replace("""{"id": "rail-hubs",""",
            """{"id": "rail-spotlight", "type": "SPOTLIGHT", "name": "LIVETV", "title": {"en": "Spotlight", "es": "Destacado"},
      "uri": "udl://live/feeds/playableChannels/", "cache": true, "filter": {"include": [], "exclude": []}},
     {"id": "rail-hubs","""))
    }

    private fun liveRail(): Category {
        signIn()
        // The home loads its rails when its state is idle (RailsFragment).
        val home = viewModel<RailsViewModel>(MenuSectionTypes.HOME).apply { reset() }
        return home.categories.await { rails -> rails.any { it.title == "Live now" } }.first { it.title == "Live now" }
    }

    @Test
    fun theLiveRailGetsItsChannels() {
        // Their full names aren't compared: a rail read from the channel cache has none
        // (RChannel.toDomain passes none back), and which rail fetches the channels first varies.
        assertEquals(listOf("st1", "st2"), liveRail().assets.filterIsInstance<AssetLive>().map { it.idAsset })
    }

    @Test
    fun aRailOfATypeThisVersionLacksIsListedAsAList() {
        signIn()
        val home = viewModel<RailsViewModel>(MenuSectionTypes.HOME).apply { reset() }
        home.categories.await { rails -> rails.any { it.title == "Spotlight" } }
    }

    @Test
    fun theLiveRailsSeeAllGridGetsItsChannels() {
        val rail = liveRail()
        // "See all" opens the mosaic screen on the rail, which asks for it in the live section (MosaicViewActivity).
        val mosaic = viewModel<MosaicViewViewModel>()
        mosaic.setCategory(rail, CategoryParams(PaginationRange(0, 50), MenuSectionTypes.LIVE_TV))
        assertEquals(listOf("st1", "st2"), mosaic.category.await().assets.map { it.idAsset })
    }

    @Test
    fun theFavouriteChannelsGridListsItsChannels() {
        // A favourites rail has no uri; the mosaic screen lists the channels it holds.
        val favourites = LiveCategory("favourites", "Favourites", "", listOf(), listOf(), liveRail().assets, type = "FAVOURITE_CHANNELS")
        val mosaic = viewModel<MosaicViewViewModel>()
        mosaic.setCategory(favourites)
        assertEquals(listOf("st1", "st2"), mosaic.assets.await().map { it.idAsset })
    }

    @Test
    fun theOnDemandRailsAreTheOnDemandHubsFeeds() {
        signIn()
        // The on-demand tab's first page (BoxFragment) loads its rails when it is made.
        val rails = viewModel<RailsViewModel>(MenuSectionTypes.TVOD).categories.await { it.size == 2 }
        assertEquals(listOf("Drama" to listOf("Harbour Lights"), "Packages" to listOf("Film Club")),
            rails.map { rail -> rail.title to rail.assets.map { it.titleAsset } })
    }
}
