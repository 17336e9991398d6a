package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.UserStatus
import com.galnevex.common.domain.settings.Settings
import com.galnevex.network.cloud.datasource.SettingElementsRemoteDataSource
import com.galnevex.network.db.datasource.SettingsInterface
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * Repository implementation for handling strict user settings.
 * This class extends [SettingsRepositoryImpl] and provides specific logic for user settings based on their status.
 *
 * @property clientConfigurationProvider Provides client configuration details, such as inactivity user settings keys.
 * @property preferenceService Service for accessing user preferences, such as user status.
 */
class UserStrictSettingsRepositoryImpl(
    local: SettingsInterface,
    remote: SettingElementsRemoteDataSource,
    val clientConfigurationProvider: ClientConfigurationProvider,
    val preferenceService: PreferenceService
) : SettingsRepositoryImpl(local, remote, clientConfigurationProvider) {

    /**
     * Retrieves a filtered list of user settings based on the user's status.
     * <p>
     * If the user is suspended, only settings matching the keys in [inactivityUserSettingsKey]
     * are included. Otherwise, all settings are included.
     * The method then appends an extra "RESET_APP_DATA" setting if the user is suspended.
     *
     * @param profile The profile ID to fetch settings for.
     * @param fetchAlways If true, forces a fetch from the remote source.
     * @param isNpvrProfile Whether the profile is an NPVR profile.
     * @return A [Flow] emitting a mutable list of [Settings] objects.
     */
    override suspend fun getSettings(
        profile: Int,
        fetchAlways: Boolean,
        isNpvrProfile: Boolean
    ): Flow<List<Settings>> {
        // User status and keys are read on every emission, so a status change applies to the next
        // list without refetching.
        return super.getSettings(profile, fetchAlways, isNpvrProfile).flowFlatMap {
            val userStatus = preferenceService.getUserStatus()
            val inactivityUserSettingsKey =
                clientConfigurationProvider.getInactivityUserSettingsKey()
            // Only suspended users are filtered, and a setting is kept only when its name appears
            // in the configured keys. An empty key list leaves only the added reset entry.
            val filteredList = it.filter { settings ->
                when (userStatus) {
                    is UserStatus.Normal -> true
                    is UserStatus.Suspended -> inactivityUserSettingsKey.contains(settings.name)
                    is UserStatus.Inactive -> true
                    else -> true
                }
            }.toMutableList()

            // The reset entry is appended after filtering, so it is never removed by the key
            // check.
            if (userStatus == UserStatus.Suspended) {
                filteredList.add(
                    Settings().apply {
                        // A new random id is generated on every emission, so this entry cannot be
                        // tracked across emissions by id.
                        this.id = UUID.randomUUID().toString()
                        this.name = "RESET_APP_DATA"
                    }
                )
            }

            filteredList
        }
    }
}
