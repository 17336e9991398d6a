/*
 * Reads menu settings from the CMS endpoint in the client configuration and exposes them as cold
 * flows, so the remote call runs only when a flow is collected. Locale changes go through a
 * callback-based use case bridged into a flow. getSettingElements swallows failures and ends
 * without a value, while getSettingItemsBySettingName lets them reach the collector. The list-id,
 * set and by-name methods return flows that complete with no value.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.example.kmmlibrarysample.network.usecases.profile.SetLocaleUseCase
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.SettingsList
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.mediakind.calls.SettingsApi
import com.galnevex.network.mediakind.domain.model.BaseResponseApi
import com.galnevex.network.mediakind.domain.model.JsonObjectWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import timber.log.Timber

class SettingElementsRemoteDataSourceImpl(
    private val settingsApi: SettingsApi,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val gson: Gson,
) : SettingElementsRemoteDataSource {
    override suspend fun getSettingElements(type: MenuSectionTypes): Flow<List<SettingNetwork>> {
        return flow {
            val settings = try {
                val response = settingsApi.getCMSSettings(clientConfigurationProvider.cmsUrlMenu)

                Timber.d("SettingElementsRemoteDataSource_getSettingElements: $response")
                // first throws when no section name matches type.value, including when the
                // response is null and orEmpty yields an empty list; the catch below turns that
                // into no emission.
                val selectedSectionSetting = response.orEmpty().first { it.name == type.value }
                // Items are converted before filtering, so filterOutSettings is matched against
                // domain names; with a filter list of ["a"], items named "a" and "b" leave just
                // "b".
                selectedSectionSetting.items.map {
                    it.toDomain()
                }.filter { it.name !in clientConfigurationProvider.filterOutSettings() }
            } catch (e: Exception) {
                Timber.d("SettingElementsRemoteDataSource_getSettingElements $e")
                null
            }
            // Emitted outside the try, so a collector that stops early (first()) is not caught
            // here as a failure.
            if (settings != null) emit(settings)
        }
    }

    override suspend fun getSettingsListId(
        accountId: String,
        mediaLiveToken: String
    ): Flow<SettingsList> = flowOf()

    override suspend fun setSetting(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        settingValue: String,
        listId: String
    ): Flow<Unit> {
        return flowOf()
    }

    /**
     * The callback is bridged through callbackFlow's channel; a parse error closes the channel
     * with that exception, which the collector then receives.
     */
    override suspend fun setLocale(locale: String): Flow<Boolean> = callbackFlow {
        SetLocaleUseCase()(locale) { response ->
            try {
            val result =
                gson.fromJson(response, JsonObjectWrapper::class.java).jsonObject
            Timber.d("SettingElementsRemoteDataSource_SetLocaleUseCase: locale: $locale response: $result")
            val converted: BaseResponseApi =
                gson.fromJson(result.toString(),
                    object : TypeToken<BaseResponseApi>() {}.type)
            // Sending true and then closing makes a successful response yield one value and
            // complete the flow.
            trySend(true)
            close()
            } catch (e: Exception) {
                close(e)
            }
            }
        // Suspends until one of the close calls runs; callbackFlow requires this call, and
        // cancelling the collector also ends the wait.
        awaitClose()
    }

    override suspend fun getSettingByName(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        listId: String
    ): Flow<SettingsList> = flowOf()

    override suspend fun getSettingItemsBySettingName(settingName: String) = flow {
        val response = settingsApi.getCMSSettings(clientConfigurationProvider.cmsUrlMenu)
        // Unlike getSettingElements there is no catch, so a missing SETTINGS section or setting
        // name throws NoSuchElementException to the collector.
        val selectedSectionSetting = response.orEmpty().first { it.name == MenuSectionTypes.SETTINGS.value }
        val settings = selectedSectionSetting.items.map { it.toDomain() }
        val selectedItem = settings.first { it.name == settingName }
        emit(selectedItem.toDomain())
    }
}
