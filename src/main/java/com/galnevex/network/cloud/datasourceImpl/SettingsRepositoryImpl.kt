package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.settings.SettingNetwork
import com.galnevex.common.domain.settings.Settings
import com.galnevex.common.domain.settings.SettingsList
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.cloud.repository.SettingsRepository
import com.galnevex.network.db.datasource.SettingsInterface
import com.galnevex.network.db.flowFlatMap
import com.galnevex.network.db.flowFlatMapTransform
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

open class SettingsRepositoryImpl(
    private val local: SettingsInterface,
    private val remote: SettingElementsRemoteDataSource,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : SettingsRepository {

    override suspend fun getSettings(
        profile: Int,
        fetchAlways: Boolean,
        isNpvrProfile: Boolean
    ): Flow<List<Settings>> =
        local.getSettings(profile).flowFlatMapTransform { localList ->
            if (localList.isNotEmpty() && !fetchAlways) {
                flowOf(localList.transformNpvr(isNpvrProfile))
            } else {
                fetchRemote()
            }
        }

    /**
     * RECORDINGS is hidden unless the profile is an NPVR profile.
     */
    private fun List<Settings>.transformNpvr(isNpvrProfile: Boolean) =
        if (isNpvrProfile) this else filter { it.name != "RECORDINGS" }

    private suspend fun fetchRemote(): Flow<List<Settings>> =
        remote.getSettingElements().flowFlatMap {
            // Remote settings are saved locally before being mapped and returned.
            updateSettings(it.orEmpty())
            it.orEmpty().map { it.toDomain() }
        }

    private fun updateSettings(settings: List<SettingNetwork>) =
        local.updateSettings(settings)

    override suspend fun getSettingItemsBySettingName(settingName: String): Flow<Settings?> =
        local.getSettingItemsBySettingName(settingName).flowFlatMap {
            // A missing local entry falls back to the first remote emission. An empty Settings()
            // is used when no remote entry matches, so this path never emits null.
            it ?: fetchRemote().first().find { it.name == settingName } ?: Settings()
        }

    override suspend fun getSettingItemsBySettingNameOnlyRemote(settingName: String): Flow<Settings?> =
        remote.getSettingItemsBySettingName(settingName)

    override suspend fun setSetting(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        settingValue: String,
        listId: String
    ): Flow<Unit> =
        remote.setSetting(accountId, mediaLiveToken, settingId, settingValue, listId)

    override suspend fun getSettingByName(
        accountId: String,
        mediaLiveToken: String,
        settingId: String,
        listId: String
    ): Flow<SettingsList> =
        remote.getSettingByName(accountId, mediaLiveToken, settingId, listId)

    override suspend fun setLocale(
        locale: String
    ) = remote.setLocale(locale)

    override suspend fun getSettingsList(accountId: String, mediaLiveToken: String): Flow<SettingsList> =
        if (accountId.isEmpty() || mediaLiveToken.isEmpty()) {
            // An empty account id or token gives a flow that emits nothing.
            flowOf()
        } else {
            remote.getSettingsListId(accountId, mediaLiveToken).flatMapConcat {
                if (it?.favoritesList?.originalId == null) {
                    // Without an original id, store a placeholder setting and fetch the list again
                    remote.setSetting(accountId, mediaLiveToken, "fake_setting", "", "")
                        .flatMapConcat {
                            remote.getSettingsListId(accountId, mediaLiveToken).flowFlatMap {
                                if (it == null)
                                    // If the list is still null after the placeholder write, the
                                    // flow fails instead of emitting null.
                                    throw Exception("NetworkCall error")
                                else
                                    it
                            }
                        }
                } else {
                    flowOf(it)
                }
            }.flowFlatMap { list ->
                // Store the default value of every default setting missing from the list
                for (i in clientConfigurationProvider.defaultSettingsIds.indices) {
                    // defaultSettingsIds and defaultSettingsValues are paired by index, so the
                    // values list must be at least as long as the ids list. Each missing id is
                    // written with its default value.
                    if (list?.preferences?.firstOrNull { it.preferenceId == clientConfigurationProvider.defaultSettingsIds[i] } == null) {
                        remote.setSetting(
                            accountId,
                            mediaLiveToken,
                            clientConfigurationProvider.defaultSettingsIds[i],
                            clientConfigurationProvider.defaultSettingsValues[i],
                            list.favoritesList?.originalId ?: ""
                        ).flowFlatMap {
                            // collect() suspends until each write completes, so every default is
                            // stored before the list is emitted. The list emitted is the one
                            // fetched before those writes.
                            it
                        }.collect()
                    }
                }
                list
            }
        }
}
