/*
 * Saves a login token, then runs post-login setup against the cloud repositories in a fixed order.
 * Later calls read the token back from preferences, so the save must come first. Each repository
 * flow is collected to completion before the next one starts, so all of the work is done inside
 * execute. The returned flow only reports true once that work is finished, or false when no token
 * was found.
 */
package com.galnevex.core.usecases

import android.os.Build
import com.auth0.android.jwt.JWT
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.decodeBase64
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.ChannelRepository
import com.galnevex.network.cloud.repository.CookiesWebRepository
import com.galnevex.network.cloud.repository.DeviceRepository
import com.galnevex.network.cloud.repository.LoginRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class SetLoginCookieUseCase(
    private val cookiesWebRepository: CookiesWebRepository,
    private val loginRepository: LoginRepository,
    private val devicesRepository: DeviceRepository,
    private val preferenceService: PreferenceService,
    private val channelRepository: ChannelRepository,
    private val clientConfigurationProvider: ClientConfigurationProvider
) : FlowUseCase<Boolean, String>() {
    override suspend fun execute(params: String): Flow<Boolean> {
        // Without params the token comes from the web cookie, otherwise from the JWT's identity claim
        val token =
            if (params.isEmpty()) cookiesWebRepository.getLoginTokenFromCookie().orEmpty() else JWT(params.decodeBase64()).getClaim(
                "identity"
            ).asString() ?: ""

        // An empty token, from a missing cookie or an absent or non-string identity claim, skips
        // every step and yields false with nothing saved.
        if (token.isNotEmpty()) {
            preferenceService.savePreference(PreferenceService.TOKEN, token)
            val secureId = clientConfigurationProvider.secureId
            preferenceService.savePreference(PreferenceService.CURRENT_DEVICE, secureId)

            // The device label joins maker, model and secure id; for example, maker Acme, model X1
            // and id abc give Acme-X1_abc.
            val device =
                Build.MANUFACTURER + "-" + Build.MODEL + "_" + secureId
            devicesRepository.postDevice(secureId, device, preferenceService.getPreference(PreferenceService.TOKEN)!!).collect()

             // Null emissions are skipped, so an earlier compass token is kept rather than
             // cleared.
             loginRepository.doLoginCompass(preferenceService.getPreference(PreferenceService.TOKEN)!!).collect {
                if (it != null)
                    preferenceService.savePreference(PreferenceService.TOKEN_COMPASS,it)
             }

            loginRepository.getHouseHold(preferenceService.getPreference(PreferenceService.TOKEN)!!)
                .collect {
                    // Each emitted household overwrites the same keys, so the last emission wins;
                    // the username is stored under both ACCOUNT_NAME and USERNAME.
                    preferenceService.savePreference(
                        PreferenceService.IDACCOUNT, it.id.toString()
                    )
                    preferenceService.savePreference(
                        PreferenceService.HOUSEHOLD_EXTERNAL_ID, it.externalId.toString()
                    )
                    preferenceService.savePreference(
                        PreferenceService.PARENTAL_PIN, it.parentalPin
                    )
                    preferenceService.savePreference(
                        PreferenceService.ACCOUNT_NAME, it.username
                    )
                    preferenceService.savePreference(PreferenceService.USERNAME, it.username)
                }

            loginRepository.getUserBouquet().collect()
            Timber.tag("REQUESTS_PERFORMANCE").d("REQUESTS_PERFORMANCE SetLoginCookieUseCase removeAll channels")
            // Channels are cleared only after the bouquet fetch has completed.
            channelRepository.removeAllChannels()
        } else {
            return flowOf(false)
        }
        return flowOf(true)
    }

}
