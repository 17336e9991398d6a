/*
 * Refreshes the session. It first requires that the client supports this login and that a stored
 * environment exists. It then fetches a new access token through a callback-based auth service and
 * runs a login with that token, the environment's host and tenant, and a device id. A missing
 * environment, a failed refresh or an unsuccessful login calls the logout use case. The returned
 * flow relays each login result and emits the stored TOKEN preference on success.
 */
package com.galnevex.network.mediakind.usecase

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.authentication.HaloAuthInterface
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.cms.toEnvironmentItem
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.common.domain.login.refreshLogin.RefreshTokenResponse
import com.galnevex.network.cloud.DoHaloLoginUseCase
import com.galnevex.network.cloud.DoLogoutAndForceGoToMainUseCase
import com.galnevex.network.cloud.DoRefreshTokenUseCase
import com.galnevex.network.cloud.GetAccountInfoUseCase
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.utils.DeviceUtilsInterface

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RefreshTokenUseCaseImpl(
    private val loginRepository: LoginRepository,
    private val getAccountInfoUseCase: GetAccountInfoUseCase,
    private val doHaloLoginUseCase: DoHaloLoginUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    val preferenceService: PreferenceService,
    val doLogoutAndForceGoToMainUseCase: DoLogoutAndForceGoToMainUseCase,
    private val deviceUtilsInterface: DeviceUtilsInterface
) : KoinComponent, DoRefreshTokenUseCase() {

    private suspend fun refreshTokenSuspend(): String {
        // Turns the auth service's callback into a suspend call; a null token resumes with an
        // empty string instead of failing.
        return suspendCoroutine { continuation ->
            val haloAuth: HaloAuthInterface by inject()
            haloAuth.refreshToken {
                continuation.resume(it ?: "")
            }
        }
    }

    override suspend fun execute(params: Unit): Flow<RefreshTokenResponse> {
        // check throws IllegalStateException when the client lacks this login, and no logout runs
        // in that case.
        check(clientConfigurationProvider.hasHaloLogin()) {
            "Failed to refresh token"
        }

        val environment = preferenceService.getEnvironment()?.value?.toEnvironmentItem()

        // Logs out first, then error throws IllegalStateException, so nothing below runs without
        // an environment.
        if (environment == null) {
            doLogoutAndForceGoToMainUseCase.execute()
            error("There is no environment")
        }
        //Halo(android) loging with refresh token
        val accessToken = try {
            refreshTokenSuspend()
        } catch (e: Exception) {
            // A failed refresh logs out and rethrows, so login does not run.
            doLogoutAndForceGoToMainUseCase.execute()
            throw e
        }

        val params = MediakindLoginParams(
            deviceType = clientConfigurationProvider.getDeviceType(),
            deviceId = if (clientConfigurationProvider.getDeviceType() == DevicesTypes.DEVICE_GENERAL_ANDROID) {
                clientConfigurationProvider.getSecureId()
            } else {
                deviceUtilsInterface.deviceId
            },
            host = environment.host,
            accessToken = accessToken,
            tenantId = environment.tenantId
        )

        val loginFlow = doHaloLoginUseCase.execute(params)

        // The login flow is collected only when the caller collects this flow, so the success
        // emission or the logout happens then, once for each login result.
        return flow {
            loginFlow.collect{ loginResponse ->
                if (loginResponse.isLoginResponseWithSuccess) {
                    // Emits whatever TOKEN is stored after login, not the refreshed accessToken;
                    // an absent value becomes an empty string.
                    val token = preferenceService.getPreference(PreferenceService.TOKEN).orEmpty()
                    val response = RefreshTokenResponse(mapOf(PreferenceService.TOKEN to token))
                    emit(response)
                } else {
                    doLogoutAndForceGoToMainUseCase.execute()
                }
            }
        }
    }

    private fun saveToken(accessToken: String) {
        // Writes the same token under both the TOKEN and TOKEN_COMPASS keys.
        preferenceService.savePreference(PreferenceService.TOKEN, accessToken)
        preferenceService.savePreference(PreferenceService.TOKEN_COMPASS, accessToken)
    }
}
