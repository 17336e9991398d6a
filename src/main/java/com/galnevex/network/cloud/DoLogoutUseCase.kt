/*
 * Logs the user out on the server and wipes the local session. execute reads the stored token and
 * calls the logout repository. In the flow's flat-map step it clears preferences, the logged
 * profile, channels and devices, and then passes the response on. When the client uses a skin, it
 * also resets the cache.
 */
package com.galnevex.network.cloud

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LogoutRepository
import com.galnevex.network.cloud.repository.ProfileRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import timber.log.Timber

class DoLogoutUseCase(
    private val logoutRepository: LogoutRepository,
    private val channelRepository: ChannelRepository,
    private val preferenceService: PreferenceService,
    private val devicesRepository: DeviceRepository,
    private val profileRepository: ProfileRepository,
    val resetCacheUseCase: ResetCacheUseCase,
    val clientProvider: ClientConfigurationProvider
) : FlowUseCase<BaseResponseApi, Unit>() {
    override suspend fun execute(params: Unit): Flow<BaseResponseApi> {
        // If no token is stored, an empty string is sent.
        val token = preferenceService.getPreference(PreferenceService.TOKEN) ?: ""
        return logoutRepository.doLogout(token).flowFlatMap {
            clear()
            if(clientProvider.useSkin()){
                resetCacheUseCase.invoke(Unit,{},{})
            }
            it
        }
    }

    /**
     * Runs on the IO dispatcher because it writes to preferences and to channel and device
     * storage. The method is public, so other code can call it to clear local state.
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        removeToken()
        ProfileDomain.ProfileLogged.destroy()
        channelRepository.removeAllChannelsSubscribed()
        Timber.d("REQUESTS_PERFORMANCE REQUESTS_PERFORMANCE DoLogoutUseCase removeAll channels")
        channelRepository.removeAllChannels()
        devicesRepository.removeAllDevices()
    }

    /**
     * Removes all user data, not only the token.
     */
    private fun removeToken() {
        preferenceService.removeAllUserData()
    }
}
