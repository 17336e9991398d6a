package com.normevik.content

import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewpager2.widget.ViewPager2
import com.normevik.App
import com.normevik.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The programme guide, the live TV tab's second page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GuideTest : ContentTestBase() {

    @Test
    fun guideShowsItsChannels() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.live_tv
        await("the live TV screen") { "TV guide" in shownTexts(main) }
        // The guide's page, where its tab takes the pager (at once: the tab's smooth scroll stalled
        // under Robolectric in about half the runs).
        main.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        // The grid's channel column: each channel with its dial number.
        await("the guide's channels") { shownTexts(main).containsAll(listOf("1", "2")) }
    }
}
