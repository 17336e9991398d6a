package com.normevik.content

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.App
import com.normevik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The main screen's bottom bar: the sections the app's bar gives, each tab opening its screen (the
 * on-demand tab's packages opening their catalogue); and its top bar's cast buttons.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainShellTest : ContentTestBase() {

    @Test
    fun bottomTabsOpenTheirSections() {
        val main = signedIn()
        val bar = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertEquals(listOf(R.id.home, R.id.live_tv, R.id.vod, R.id.settings),
            (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId })

        // Live TV: its pages are the live channels and the guide.
        bar.selectedItemId = R.id.live_tv
        await("the live TV screen") { main.navController.currentDestination?.id == R.id.live_tv && "TV guide" in shownTexts(main) }
        // Its pages lie under their tabs, both with a size.
        val tabs = main.findViewById<View>(R.id.tab_layout)
        val pages = main.findViewById<View>(R.id.view_pager)
        assertTrue(tabs.height > 0 && pages.height > 0 && pages.top >= tabs.bottom)
        // The bottom bar lies under the section's screen.
        val section = main.findViewById<View>(R.id.nav_host_fragment)
        assertTrue(bar.height > 0 && section.height > 0 && bar.top >= section.bottom)
        bar.selectedItemId = R.id.vod
        await("the video club") { main.navController.currentDestination?.id == R.id.vod }
        bar.selectedItemId = R.id.settings
        await("the settings") { "Log out" in shownTexts(main) }
    }

    @Test
    fun aPackageOnTheOnDemandTabOpensItsCatalogue() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.vod
        // The tab's first page: the on-demand hub's rails, one of them the store's packages.
        await("the on-demand rails") { "Film Club" in shownTexts(main) }
        clickText(main, "Film Club")
        await("the catalogue") { main.navController.currentDestination?.id == R.id.catalog }
        // The package's sections (its titles by genre), each with its titles.
        await("the catalogue's sections") { shownTexts(main).containsAll(listOf("Film Club", "Drama", "Harbour Lights")) }
    }

    @Test
    fun topBarSetsUpItsCastButtons() {
        val main = signedIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.live_tv
        await("the live TV screen") { main.navController.currentDestination?.id == R.id.live_tv && "TV guide" in shownTexts(main) }
        val menu = main.findViewById<Toolbar>(R.id.topbar).menu
        val cast = menu.findItem(R.id.media_route_menu_item)
        assertSame(cast, main.castButton)
        assertSame(menu.findItem(R.id.fake_media_route_menu_item), main.fakeCastButton)
        assertTrue(MenuItemCompat.getActionProvider(cast) is MediaRouteActionProvider)
        // Without Google Play services the Cast framework has no CastContext, hence no cast state:
        // the media route item shows and the app's own (fake) cast item is hidden.
        assertTrue(cast.isVisible)
        assertFalse(main.fakeCastButton!!.isVisible)
    }
}
