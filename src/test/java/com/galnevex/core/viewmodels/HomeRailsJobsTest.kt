package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.home.categories.CategoryParams
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.pagination.PaginationRange
import com.galnevex.core.viewmodels.home.HomeCategoryItemsViewModel
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel
import com.galnevex.core.viewmodels.mosaic.MosaicViewViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The home rails: the CMS's live rail ("Live now") gets its channels, as the rail's row loads them
 * and as its "see all" grid (the mosaic screen) asks for them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeRailsJobsTest : ViewModelTestBase() {

    @Test
    fun theLiveRailGetsItsChannels() {
        signIn()
        val rail = viewModel<HomeFragmentViewModel>().categories.await { it.isNotEmpty() }.first { it.title == "Live now" }
        // The rail's row makes its items' view model itself (HomeViewHolder).
        val items = HomeCategoryItemsViewModel()
        items.loadAsset(rail)
        assertEquals(listOf("st1" to "Channel One", "st2" to "Channel Two"),
            items.getCategory().await().assets.map { it.idAsset to (it as AssetLive).fullName })
    }

    @Test
    fun theLiveRailsSeeAllGridGetsItsChannels() {
        signIn()
        val rail = viewModel<HomeFragmentViewModel>().categories.await { it.isNotEmpty() }.first { it.title == "Live now" }
        // "See all" opens the mosaic screen on the rail, which asks for it in the live section (MosaicViewActivity).
        val mosaic = viewModel<MosaicViewViewModel>()
        mosaic.setCategory(rail, CategoryParams(PaginationRange(0, 50), MenuSectionTypes.LIVE_TV))
        assertEquals(listOf("st1", "st2"), mosaic.category.await().assets.map { it.idAsset })
    }
}
