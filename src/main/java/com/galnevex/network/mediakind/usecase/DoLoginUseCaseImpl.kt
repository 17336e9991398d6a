/*
 * Builds a login result as a flow that sends exactly one Login, holding an empty ResponseAttr and
 * two nulls, then completes, without reading the LoginFilter.
 */
package com.galnevex.network.mediakind.usecase

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.login.Login
import com.galnevex.network.cloud.DoLoginUseCase
import com.galnevex.network.cloud.domain.LoginFilter
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LoginRepository

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DoLoginUseCaseImpl(
    private val loginRepository: LoginRepository,
    private val devicesRepository: DeviceRepository,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider,
) : DoLoginUseCase() {
    /**
     * Each collection runs this block again, so every collector gets its own single Login.
     */
    override suspend fun execute(params: LoginFilter): Flow<Login> = callbackFlow {
        // trySend does not suspend, and the default callbackFlow buffer has room for this first
        // element.
        trySend(
            Login(
                ResponseAttr(
                ),
                null,
                null
            )
        )
        // Closing after the send lets awaitClose return at once, so the flow completes instead of
        // suspending.
        channel.close()
        awaitClose {}
    }
}
