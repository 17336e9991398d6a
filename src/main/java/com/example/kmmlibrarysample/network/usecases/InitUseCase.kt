/*
 * Runs the app's startup sequence in a background coroutine and reports a string result through
 * `completion`. For Microsoft login it checks the token first. It then saves the device type,
 * fetches bootstrap data, sets cache and controller flags from the device type, configures
 * settings, the web socket client and image URLs, and starts the live timer. Channels and account
 * info are fetched in parallel with client settings, and the channels result decides what the
 * callback receives. The IP status request runs last, after the callback.
 */
package com.example.kmmlibrarysample.network.usecases

import com.example.kmmlibrarysample.entity.EnvironmentConfiguration
import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.WebSocketObserver
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.client.WebSocketClient
import com.example.kmmlibrarysample.network.repository.LiveRepository
import com.example.kmmlibrarysample.network.repository.LoginRepository
import com.example.kmmlibrarysample.network.repository.ProfileRepository
import com.example.kmmlibrarysample.network.repository.SettingsRepository
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class InitUseCase() {

    private val loginRepository = LoginRepository()

    private val liveRepository = LiveRepository()
    private val settingsRepository = SettingsRepository()
    private val profileRepository = ProfileRepository()
    private val localStorage = LocalStorageManager()

    operator fun invoke(environment: EnvironmentConfiguration?,
                        deviceType: String,
                        configFile: String,
                        observer: WebSocketObserver?,
                        completion: (String) -> Unit) {

        // `invoke` returns at once because the work runs in `GlobalScope`, which is not tied to
        // any caller's lifecycle; without a dispatcher it runs on `Dispatchers.Default`, so
        // `completion` is called on a background thread.
        GlobalScope.launch {
            if (Controller.loginType == LoginType.MICROSOFT) {
                val tokenStatus = loginRepository.isTokenValid()
                // Startup stops here only when the response holds both markers; any other token
                // response moves on to bootstrap.
                if (tokenStatus.contains("VOExceptionResponse") && tokenStatus.contains("603TokenNotValid")) {
                    completion(tokenStatus)
                    return@launch
                }
            }

            localStorage.saveUserDeviceType(deviceType)

            var bootstrapResponse = loginRepository.getBootstrap(environment)

            // Errors are found by substring search in the raw response. A `601LimitDevice` error
            // is let through, so startup goes on and that response reaches the caller at the end.
            if (bootstrapResponse.contains("VOExceptionResponse") && !bootstrapResponse.contains("601LimitDevice")) {

                completion(bootstrapResponse)
                return@launch
            }

            // Any other non-error bootstrap response is replaced by a fixed SUCCESS JSON, so the
            // caller gets either that or the device-limit response.
            if (!bootstrapResponse.contains("601LimitDevice")) {
                bootstrapResponse = "{\"response\" : {\"status\": \"SUCCESS\" }}"
            }

            // The check ignores case: "androidretail" gives "false", while "AppleTV" gives "true".
            val ghost = if (deviceType.contains("AndroidRetail",ignoreCase = true)) "false" else "true"

            CacheStorage.put("ghost", ghost)

            Controller.bigScreen =  deviceType.contains("AndroidRetail",ignoreCase = true) || deviceType.contains("AppleTV",ignoreCase = true) || deviceType.contains("Web",ignoreCase = true)

            // When `environment` is null, the header flag defaults to true.
            Controller.setProfileHeader(environment?.profile ?: true)

            settingsRepository.initConfigFileParameters(configFile)

            // A null environment or base path is passed as an empty string.
            settingsRepository.changeTranslations(environment?.translationsBasePath.orEmpty())

            WebSocketClient.init(observer, environment?.originHeader)

            environment?.host?.let { settingsRepository.initDefaultImagesUrl(it) }

            liveRepository.startTimer()
            coroutineScope {
                // Launch three parallel coroutines
                val channelsDeferred = async { liveRepository.getChannels() }

                val accountInfoDeferred = async { profileRepository.getAccountInfo() }


                launch { settingsRepository.getClientSettings() }


                // `response[0]` is the channels result; the account info result is not inspected.
                val response = awaitAll(channelsDeferred, accountInfoDeferred)

                // When bootstrap reported `601LimitDevice`, channel errors are ignored and the
                // device-limit response is returned instead.
                if (response[0].contains("VOExceptionResponse") && !bootstrapResponse.contains("601LimitDevice")) {
                    completion(response[0])
                } else {
                    liveRepository.getInitialEpg()
                    completion(bootstrapResponse)
                }


            }

            // Runs only after `completion` has been called in the block above, and is skipped on
            // both early returns.
            profileRepository.getIpStatus()
        }
    }
}
