package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.core.viewmodels.home.HomeCategoryItemsViewModel
import com.galnevex.core.viewmodels.home.HomeFragmentViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home rails: the CMS's live rail ("Live now") gets its channels, as the rail's row loads them. */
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
}
