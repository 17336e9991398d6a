/*
 * Prepares household and app analytics data only when the client configuration enables Firebase
 * analytics and a non-empty token is stored.
 */
package com.normevik.utils

import android.content.Context
import android.os.Bundle
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.FirebaseEvent
import com.galnevex.common.domain.FirebaseInterface
import com.galnevex.common.domain.PreferenceService

class FirebaseUtils(
        private val clientConfigurationProvider: ClientConfigurationProvider,
        private val preferenceService: PreferenceService,
        private val context: Context
) : FirebaseInterface {

    override fun sendHouseholdAndApp(event: FirebaseEvent) {
        if(!clientConfigurationProvider.firebaseAnalytics) return
        if (!preferenceService.getPreference(PreferenceService.TOKEN).isNullOrEmpty()) {
            val bundle = Bundle()
            // The household identifier comes from the stored account id preference.
            bundle.putString("householdID", preferenceService.getPreference(PreferenceService.IDACCOUNT))
            bundle.putString("app", "StreamApp")
        }
    }
}
