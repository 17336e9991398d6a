/*
 * Drives the main screen's bottom navigation bar through the navigation host's controller.
 * showMenu binds menu items to destinations, and the other methods navigate, switch tabs or set
 * the settings item's icon from the logged-in profile and the client configuration.
 */
package com.normevik.navigation

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.normevik.MenuResResources
import com.normevik.R
import com.normevik.ui.liveTv.LiveTvFragment
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuType
import com.galnevex.common.domain.login.ProfileDomain

class MainNavigationUtils(
    private val navHostFragment: NavHostFragment,
    private val bottomNavigation: BottomNavigationView,
    private val clientConfigurationProvider: ClientConfigurationProvider
) {
    fun showMenu() {
        NavigationUI.setupWithNavController(bottomNavigation, navHostFragment.navController)
        // Tapping settings again while it is already selected opens the reset-settings
        // destination. Reselecting any other item does nothing.
        bottomNavigation.setOnItemReselectedListener {
            when (it.itemId) {
                R.id.settings -> {
                    navHostFragment.navController
                        .navigate(R.id.reset_settings_navigation)
                }
            }
        }
    }

    fun resetGoToHome() {
        bottomNavigation.visibility = View.VISIBLE
        navHostFragment.navController.navigate(R.id.action_to_home)
    }

    fun goToEpg() {
        // Written to class-level state before the tab change selects the live TV item.
        LiveTvFragment.initialResource = MenuType.EPG
        bottomNavigation.selectedItemId = MenuResResources.getId(MenuType.LIVE_TV)
    }

    fun changeBottomIcon() {
        // The profile image is used unless the configuration ignores icon replacement. Otherwise
        // the configuration picks the more icon or the settings icon.
        if (ProfileDomain.ProfileLogged.instance != null
            && !clientConfigurationProvider.ignoreSettingsIconReplacement()
        ) {
            bottomNavigation.menu.findItem(R.id.settings)
                .setIcon(ProfileDomain.ProfileLogged.instance!!.image)
        } else {
           if (clientConfigurationProvider.setSettingsIconAsMoreIcon()) {
                bottomNavigation.menu.findItem(R.id.settings).setIcon(R.drawable.ic_more)
            } else {
                bottomNavigation.menu.findItem(R.id.settings).setIcon(R.drawable.ic_settings)
            }
        }
    }
}
