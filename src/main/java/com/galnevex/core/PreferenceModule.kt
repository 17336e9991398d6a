/*
 * Declares a Koin module providing one PreferenceService backed by encrypted shared preferences
 * and built with a configuration provider and Gson taken from Koin.
 */
package com.galnevex.core

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.google.gson.Gson
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ConfigurationProviderInstance
import com.galnevex.common.domain.PreferenceService
import com.galnevex.core.preferences.PreferenceServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val preferenceModule = module {
    // As a single, the encrypted file and its master key are set up once, on first injection.
    single<PreferenceService> {
        val prefs =
            EncryptedSharedPreferences.create(
                androidContext(),
                androidContext().packageName + ".preferences",
                MasterKey.Builder(androidContext())
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        // Both dependencies need a definition in a loaded Koin module, or this resolution throws.
        val configProvider = get<ClientConfigurationProvider>()
        val gson = get<Gson>()
        val preferenceService = PreferenceServiceImpl(prefs, configProvider, gson)

        // link the singleton to the service
        ConfigurationProviderInstance.preferenceService = preferenceService

        preferenceService
    }
}
