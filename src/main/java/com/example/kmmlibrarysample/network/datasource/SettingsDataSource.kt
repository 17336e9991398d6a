/*
 * Turns settings-related calls on SettingsService into ApiResponse objects, and copies
 * configuration results into LocalStorageManager and Controller for other code to read. Each
 * method that returns an ApiResponse builds a VOMetadata with a request label and the current
 * epoch milliseconds, calls one service method, and maps ResultAPI.Success to a typed response and
 * ResultAPI.Failure to a VOExceptionResponse with the failure's message and HTTP status. The pin
 * methods hash the passcode together with Controller.bootstrap.accountId, so bootstrap must be set
 * before they are called. initConfigFileParameters, changeTranslations and initDefaultImagesUrl
 * return nothing and work only through side effects on storage and Controller.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.VOActivatedPinsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOBooleanResponse
import com.example.kmmlibrarysample.entity.domain.response.VOClientSettingsResponse
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOParentalRatingResponse
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.entity.dto.MKClientSettings
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.service.SettingsService
import com.example.kmmlibrarysample.storage.LocalStorageManager
import com.soywiz.krypto.SHA256
import kotlinx.datetime.Clock

/**
 * Each instance creates its own SettingsService and LocalStorageManager, so callers share state
 * only through what those objects and Controller persist.
 */
class SettingsDataSource() {

    private val api = SettingsService()
    private val localStorage = LocalStorageManager()

    suspend fun pinChange(
        type: String,
        passcode: String
    ): ApiResponse {
        // The timestamp is taken before the network call, so it records when the request started,
        // not when it finished.
        val metadata = VOMetadata(
            request = "PinChange",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // The pin is sent as the SHA-256 hex of the passcode followed by the account id
        val passcodeEnc = SHA256.digest("$passcode${Controller.bootstrap.accountId}".encodeToByteArray()).hex
        // Only the hashed value leaves this method; type tells the service which pin is being
        // changed.
        val response = api.pinChange(type, passcodeEnc)
        return when (response) {
            is ResultAPI.Success -> {
                // The success payload is not read; the reply is always this fixed message with
                // status SUCCESS.
                VOResponse(metadata = metadata, response = ResultResponse("Pin Change operation finished successfully.", "SUCCESS"))
            }
            is ResultAPI.Failure -> {
                // Every failure branch in this class uses the code FAILURE and passes the
                // service's message and HTTP status through unchanged.
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun comparePin(
        type: String,
        passcode: String
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "comparePin",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )

        // The check is local: stored pins of this type are fetched and their hash is compared
        // here, instead of sending the passcode to the server for verification.
        return when (val response = api.getPin(type)) {
            is ResultAPI.Success -> {
                // find returns the first pin whose type matches, so if several share a type only
                // the first is compared.
                val pinFound = response.value.find { storedPin ->
                    storedPin.passcodeType == type
                }
                // This must stay the same formula as in pinChange, or no stored pin will ever
                // match. For example, passcode 1234 with account id A9 hashes the string 1234A9.
                val passcodeEnc = SHA256.digest("$passcode${Controller.bootstrap.accountId}".encodeToByteArray()).hex
                // A missing pin and a wrong passcode both give false; only a failed request
                // produces an exception response.
                if (pinFound != null && pinFound.passcode == passcodeEnc) {
                    VOBooleanResponse(metadata = metadata, response = true)
                } else {
                    VOBooleanResponse(metadata = metadata, response = false)
                }
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun getClientSettings(): ApiResponse {
        val metadata = VOMetadata(
            request = "getClientSettings",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getClientSettings()) {
            is ResultAPI.Success -> {
                // The padding is kept as a string, and null becomes "0". For example, a padding of
                // 300 sets endLateSeconds to "300".
                val preEnd = response.value.defaultDvrSchedulePadding?.toString() ?: "0"
                Controller.endLateSeconds = preEnd
                // Controller is updated before the domain mapping runs, so endLateSeconds already
                // holds the new value when the response is built.
                VOClientSettingsResponse(metadata = metadata, response = response.value.toDomain())
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun putClientSettings(body: MKClientSettings): ApiResponse {
        val metadata = VOMetadata(
            request = "setClientSettings",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.putClientSettings(body)) {
            is ResultAPI.Success -> {
                // The value comes from the body that was sent, not from the server's reply, and is
                // applied only after success, so a failed put leaves endLateSeconds unchanged.
                val preEnd = body.defaultDvrSchedulePadding?.toString() ?: "0"
                Controller.endLateSeconds = preEnd
                VOResponse(metadata = metadata, response = ResultResponse("put client settings operation finished successfully.", "SUCCESS"))
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun getParentalRatingList(configFile: String): ApiResponse {
        val metadata = VOMetadata(
            request = "getParentalRating",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getConfigFileParameters(configFile)) {
            is ResultAPI.Success -> {
                // Only the first element of the returned list is used; an empty list gives null,
                // and the response then carries a null rating list.
                val result = response.value.getOrNull(0)
                VOParentalRatingResponse(metadata = metadata, response = result?.toDomainParentalRating())
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    /**
     * Loads the config file once and spreads it over storage and Controller. On failure nothing is
     * written, so values from any earlier run stay as they were.
     */
    suspend fun initConfigFileParameters(configFile: String) {
        when (val response = api.getConfigFileParameters(configFile)) {
            is ResultAPI.Success -> {
                val result = response.value.getOrNull(0)
                // With an empty list, result is null and each of these saves receives null.
                localStorage.saveRatingList(result?.toJsonStringParentalRating())
                localStorage.saveUriPivots(result?.toJsonStringUriPivots())
                localStorage.saveESPNSdkCallLetters(result?.toJsonStringESPNSdkCallLetters())
                localStorage.saveDISSdkCallLetters(result?.toJsonStringDISSdkCallLetters())
                localStorage.saveHubMap(result?.toJsonStringHubMap())
                localStorage.saveExpiryVisible(result?.toJsonStringExpiryVisible())
                localStorage.saveHeartbeatInterval(result?.toJsonStringHeartbeatInterval())
                localStorage.saveDvrConfig(result?.toJsonStringDvrConfig())
                localStorage.savePBRsConfig(result?.toJsonStringPBRsConfig())
                // These fallbacks apply when either the whole result or the single field is
                // missing. For example, a config without channelMapRefreshTime leaves
                // Controller.channelMapRefreshTime at 14400.
                Controller.minGhost = result?.minGhost ?: 0
                Controller.channelMapRefreshTime = result?.channelMapRefreshTime ?: 14400
                Controller.locationLookupEnabled = result?.locationLookupEnabled ?: false
                Controller.blackoutChannels = result?.blackoutChannels ?: emptyList()
                // The config file language only applies when no locale has been chosen yet
                val configFileInitialLanguage = result?.initialLanguage
                // The locale is written both to Controller and to storage, so on later runs
                // getLocale is no longer null and this branch is skipped.
                if (configFileInitialLanguage != null && localStorage.getLocale() == null && Controller.local == "") {
                    Controller.local = configFileInitialLanguage
                    localStorage.saveLocale(configFileInitialLanguage)
                }
                // Runs only when the config contains an inHomeDetection section.
                result?.inHomeDetection?.setDefaultIpStatus()
            }
            is ResultAPI.Failure -> {}
        }
    }

    suspend fun changeTranslations() {
        // The locale is lowercased before the request. For example, EN requests the en
        // translations.
        when (val response = api.getTranslations(Controller.locale.lowercase())) {
            is ResultAPI.Success -> {
                val result = response.value
                localStorage.saveTranslations(result.toJsonString())
            }
            is ResultAPI.Failure -> {
                // A failure overwrites any translations saved earlier with an empty string instead
                // of keeping them.
                localStorage.saveTranslations("")
            }
        }
    }

    suspend fun isPinActivated(
        type: String
    ): ApiResponse {
        val metadata = VOMetadata(
            request = "isPinSetted",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // This only checks whether a pin of this type exists; no passcode is compared.
        return when (val response = api.getPin(type)) {
            is ResultAPI.Success -> {
                val pinFound = response.value.find { passcode ->
                    passcode.passcodeType == type
                }
                if (pinFound != null) {
                    VOBooleanResponse(metadata = metadata, response = true)
                } else {
                    VOBooleanResponse(metadata = metadata, response = false)
                }
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun activatedPins(): ApiResponse {
        val metadata = VOMetadata(
            request = "isPinSetted",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        return when (val response = api.getPin("")) {
            is ResultAPI.Success -> {
                // Pins with a null type are kept as empty strings, so the list has one entry for
                // each pin the service returned.
                val arrayPins = response.value.map { pin -> pin.passcodeType ?: "" }
                VOActivatedPinsResponse(metadata = metadata, response = arrayPins)
            }
            is ResultAPI.Failure -> {
                val exception = VOExceptionObject(
                    code = "FAILURE",
                    apiMessage = response.failure.message,
                    httpStatusCode = response.failure.httpStatusCode
                )
                VOExceptionResponse(metadata = metadata, response = exception)
            }
        }
    }

    suspend fun initDefaultImagesUrl(host: String) {
        val metadata = VOMetadata(
            request = "initDefaultImagesUrl",
            timestamp = Clock.System.now().toEpochMilliseconds()
        )
        // The saved URL is cleared before probing, so while the request runs, and after it fails,
        // no default image URL is stored.
        localStorage.removeDefaultImageUrl()
        // The probe URL is built for the fixed size 720x1080 on the given host.
        val imageUrl = Image.getDefault(null, size = "720x1080", host = host)
        when (val response = api.getImage(imageUrl)) {
            is ResultAPI.Success -> {
                // On success the host is saved, not the full probe URL, so readers must rebuild
                // the image URL from it.
                localStorage.saveDefaultImageUrl(host)
            }
            is ResultAPI.Failure -> {
                localStorage.removeDefaultImageUrl()
            }
        }
    }

}
