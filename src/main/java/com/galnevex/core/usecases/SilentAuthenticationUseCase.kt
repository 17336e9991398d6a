/*
 * Picks a silent sign-in path from two stored tokens. If there is an id token but no compass
 * token, the id token goes through the compass login. If both tokens exist, the user counts as
 * signed in at once. If there is no id token, stored data is cleared and the device logs in with
 * its MAC address and serial number. Both token paths validate a success Login and fetch
 * subscriptions before emitting it.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.common.domain.api.ResponseAttr
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.SilentAuthenticationParams
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.DabataseCleanerRepository
import com.galnevex.network.cloud.repository.LoginRepository
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.SilentLoginRepository
import com.galnevex.network.cloud.repository.SubscriptionsRepository
import com.galnevex.network.db.flowFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf

/**
 * [FlowUseCase] for performing a login operation in silent mode.
 *
 * @param loginRepository [LoginRepository]
 * @param preferenceService [PreferenceService]
 */
class SilentAuthenticationUseCase(
    private val loginRepository: LoginRepository,
    private val preferenceService: PreferenceService,
    private val userStatusValidator: UserStatusValidator,
    private val databaseCleanerRepository: DabataseCleanerRepository,
    private val silentLoginRepository: SilentLoginRepository,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val programRepository: ProgramRepository
) : FlowUseCase<Login, SilentAuthenticationParams>() {

    override suspend fun execute(params: SilentAuthenticationParams): Flow<Login> {
        val id_token = preferenceService.getPreference(PreferenceService.TOKEN)
        val compass_token = preferenceService.getPreference(PreferenceService.TOKEN_COMPASS)

        // An empty id token counts as missing, so it also leads to the device-login branch.
        if (!id_token.isNullOrEmpty()) {
            return if (compass_token.isNullOrEmpty()) {
                loginRepository.doLoginCompass(id_token).flowFlatMap {
                    val login = Login(ResponseAttr("", "SUCCESS"), null)
                    userStatusValidator.validateStatus(login)
                    // collect() without a collector runs the subscriptions flow to its end and
                    // drops its values, so the fetch finishes before login is returned.
                    subscriptionsRepository.getSubscriptions().collect()

                    login
                }
            } else {
                val login = Login(ResponseAttr("", "SUCCESS"), null)
                userStatusValidator.validateStatus(login)
                subscriptionsRepository.getSubscriptions().collect()

                return flowOf(login)
            }
        } else {
            // The clear is collected before doLogin is called, so old data is removed before the
            // device login flow is created.
            databaseCleanerRepository.clearAll().collect()
            programRepository.getTimeShiftingService()
            return silentLoginRepository.doLogin(
                params.macAddress,
                params.serialNumber
            )
        }
    }
}
