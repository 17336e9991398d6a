/*
 * Shows or hides a remote-control button based on stored preferences and wires its click to
 * navigation.
 */
package com.normevik.utils

import android.view.View
import androidx.navigation.NavController
import com.normevik.R
import com.galnevex.common.domain.PreferenceService

object RemoteControlUtils {
    fun setupDefaultRemoteControl(button: View, navController: NavController, preferences: PreferenceService) {
        // Either flag being true shows the button. Both default to false when not stored, so the
        // button is hidden then. Hiding uses GONE, which also frees its layout space.
        if (preferences.getPreference(PreferenceService.REMOTE_CONTROL, false) ||
            preferences.getPreference(PreferenceService.SHOUlD_SHOW_REMOTE_CONTROL, false)
        ) {
            button.setOnClickListener {
                navController.navigate(R.id.action_global_companionApp)
            }
            button.visibility = View.VISIBLE
        }
        else
            button.visibility = View.GONE
    }

}
