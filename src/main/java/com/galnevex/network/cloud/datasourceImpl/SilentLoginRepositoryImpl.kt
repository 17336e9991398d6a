/*
 * Signs a device in without user input, using its MAC address and serial number as credentials.
 * The remote response status decides whether the flow continues or throws. On success, the
 * credentials and device identifiers are saved to preferences. Then, inside the block given to
 * flowFlatMap, the household, device, bouquet and subscription lookups run one after another. Each
 * lookup's flow is collected to completion before the next starts, and finally the original login
 * is emitted.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.common.domain.exceptions.AuthenticationException
import com.galnevex.common.domain.exceptions.SilentLoginException
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.UserStatus
import com.galnevex.network.cloud.datasource.LoginRemoteDataSource
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.repository.SilentLoginRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class SilentLoginRepositoryImpl(
    private val loginRemote: LoginRemoteDataSource,
    private val preferenceService: PreferenceService,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val userStatusValidator: UserStatusValidator,
    private val loginRepository: LoginRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val deviceRepository: DeviceRepository,
) : SilentLoginRepository {
    override suspend fun doLogin(
        macAddress: String,
        serialNumber: String,
    ): Flow<Login> {
        // SUCCESS and SUCCESS-TOKEN fall through to the setup steps. Any status other than
        // INVALID_CREDENTIALS throws AuthenticationException carrying the server message.
        return loginRemote.doSilentAuthentication(macAddress, serialNumber).flowFlatMap { login ->
            when (login.response.status) {
                "SUCCESS", "SUCCESS-TOKEN" -> {}
                "INVALID_CREDENTIALS" -> {
                    // Both branches throw, so invalid credentials never reach the preference
                    // writes. A Normal status is reported as a plain authentication failure. Any
                    // other status is wrapped in SilentLoginException so callers can react to that
                    // specific status.
                    userStatusValidator.validateStatus(login).also { status ->
                        if (status is UserStatus.Normal) {
                            throw AuthenticationException(login.response.msg.orEmpty())
                        } else {
                            throw SilentLoginException(status)
                        }
                    }
                }
                else -> throw AuthenticationException(login.response.msg.orEmpty())
            }

            // Credentials are stored only after a success status: the MAC address becomes the
            // username and the serial number the password.
            preferenceService.savePreference(PreferenceService.USERNAME, macAddress)
            preferenceService.savePreference(PreferenceService.PASSWORD, serialNumber)
            preferenceService.savePreference(
                PreferenceService.CURRENT_DEVICE,
                clientConfigurationProvider.secureId
            )


            // The argument-less collect() drains the flow, which forces the Compass login to
            // finish before the household request begins.
            loginRepository.doLoginCompass().collect()

            loginRepository.getHouseHold().flowFlatMap {
                // The account and external ids are stored as strings via toString().
                preferenceService.savePreference(PreferenceService.IDACCOUNT, it.id.toString())
                preferenceService.savePreference(
                    PreferenceService.HOUSEHOLD_EXTERNAL_ID,
                    it.externalId.toString()
                )
                preferenceService.savePreference(PreferenceService.PARENTAL_PIN, it.parentalPin)
                preferenceService.savePreference(PreferenceService.ACCOUNT_NAME, it.username)
                it
            }.collect()

            // Prefer the device matching the serial number, otherwise fall back to the first one
            deviceRepository.getDevices(true).flowFlatMap {
                // The device whose id equals the serial number wins, otherwise the first listed
                // device is used. A null or empty device list leaves TERMINAL_ID unwritten.
                it.devices?.find {
                    it.id == serialNumber
                }?.run {
                    preferenceService.savePreference(PreferenceService.TERMINAL_ID, id)
                } ?: it.devices?.firstOrNull()?.run {
                    preferenceService.savePreference(PreferenceService.TERMINAL_ID, id)
                }
            }.collect()


            // These results are not used here; collecting them only makes sure both fetches
            // complete before the login is emitted.
            loginRepository.getUserBouquet().collect()
            subscriptionsRepository.getSubscriptions().collect()

            login
        }
    }
}
