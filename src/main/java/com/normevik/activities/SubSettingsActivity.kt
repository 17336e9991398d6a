/*
 * Hosts the sub-settings navigation graph. It reads the activity's navigation arguments and passes
 * them to the graph as its start bundle, under the shared key constants. It also hides the cast
 * buttons in the options menu. When clientProvider.hasNoWifiScreen() is true and connectivity is
 * lost, it sends the user to the main screen.
 */
package com.normevik.activities

import android.os.Bundle
import android.view.Menu
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import com.normevik.R
import com.normevik.databinding.ActivitySubSettingsBinding
import java.io.Serializable

class SubSettingsActivity : ActivityBase<ActivitySubSettingsBinding>() {
    override fun getResourceLayout(): Int = R.layout.activity_sub_settings

    override fun loadTexts() {}

    override fun initializeView() {
        val host =
            supportFragmentManager.findFragmentById(R.id.subsettings_nav_host) as NavHostFragment
        val graph = host.navController.navInflater
            .inflate(R.navigation.nav_graph_sub_settings)

        // Delegated lazily, so the intent extras are parsed through
        // SubSettingsActivityArgs.fromBundle only when navArgs is first read below.
        val navArgs by navArgs<SubSettingsActivityArgs>()

        host.navController.setGraph(
            graph, Bundle().apply {
                putString(SETTINGS_SECTION_ARGUMENT, navArgs.settingsSectionType)
                // The cast is needed because putSerializable takes a Serializable; a null profile
                // passes through as null.
                putSerializable(SETTINGS_PROFILE_TO_EDIT, navArgs.profileToEdit as Serializable?)
            }
        )
    }

    override fun bindViewModel() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val result = super.onCreateOptionsMenu(menu)
        // Runs after the base call, whose result is still returned unchanged.
        showCastButtons(false)

        return result
    }

    override fun subscribe() {
        // isInternetAvailable below reacts to lost connectivity only under this same condition.
        if (clientProvider.hasNoWifiScreen()) {
            checkForConnection()
        }
    }

    override fun isInternetAvailable(isAvailable: Boolean) {
        super.isInternetAvailable(isAvailable)
        if (clientProvider.hasNoWifiScreen() && !isAvailable) {
            navigator.goToMain()
        }
    }
}
