/*
 * Wraps BaseService's get and put calls into typed ResultAPI results for passcodes, client
 * settings, config files, translations and images. Each method picks a host (the subscriber entry
 * of Controller.bootstrap's service map, the translations base path, or a caller-given address)
 * and issues the request. On success it decodes the body into the DTO it returns; a failure is
 * passed through unchanged. If the subscriber entry is null, orEmpty sends an empty host string.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.dto.MKClientSettings
import com.example.kmmlibrarysample.entity.dto.MKConfigFile
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKPasscode
import com.example.kmmlibrarysample.entity.dto.common.MKTranslations
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.SetPasscode
import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse

class SettingsService: BaseService() {
    suspend fun pinChange(type: String, passcode: String): ResultAPI<HttpResponse, MKApiException> {
        // The type placeholder is filled by plain string replacement, so type "pin" gives
        // "/v2/passcodes/pin". The success body is read back as an HttpResponse, not as a DTO.
        return when (val api = put(Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(), "/v2/passcodes/{TYPE}".replace("{TYPE}", type), payload = SetPasscode(type, passcode))) {
            is ResultAPI.Success -> ResultAPI.Success(api.value.body<HttpResponse>())
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun getPin(type: String?): ResultAPI<List<MKPasscode>, MKApiException> {
        // A null type becomes an empty string here, so the path ends in "/v2/passcodes/" with its
        // trailing slash kept.
        return when (val api = get(Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),"/v2/passcodes/{TYPE}".replace("{TYPE}", type.orEmpty()))) {
            is ResultAPI.Success -> ResultAPI.Success(api.value.body<List<MKPasscode>>())
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun getClientSettings(): ResultAPI<MKClientSettings, MKApiException> {
        return when (val api = get(Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),"/client-settings")) {
            is ResultAPI.Success -> ResultAPI.Success(api.value.body<MKClientSettings>())
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun putClientSettings(body: MKClientSettings): ResultAPI<Boolean, MKApiException> {
        // The response body is never read, so any success maps to true.
        return when (val api = put(Controller.bootstrap.serviceMap.services?.subscriber.orEmpty(),encoded =  "/client-settings", payload = body)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun getConfigFileParameters(configFile: String):ResultAPI<List<MKConfigFile>, MKApiException> {
        // configFile is passed as the host with no path, so it has to be a complete address on its
        // own.
        return when (val api = get(configFile)) {
            is ResultAPI.Success -> ResultAPI.Success(api.value.body<List<MKConfigFile>>())
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun getTranslations(locale: String): ResultAPI<MKTranslations, MKApiException> {
        // For example, locale "en" requests str_en.json under the translations base path.
        val endpoint = "str_${locale}.json"
        return when (val api = get(Controller.getTranslationsBasePath().toString(),encoded =  endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(api.value.body<MKTranslations>())
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }

    suspend fun getImage(host: String): ResultAPI<String, MKApiException> {
        // The body is discarded, and success is reported as the fixed string "SUCCESS".
        return when (val api = get(host)) {
            is ResultAPI.Success -> ResultAPI.Success("SUCCESS")
            is ResultAPI.Failure -> ResultAPI.Failure(api.failure)
        }
    }
}
