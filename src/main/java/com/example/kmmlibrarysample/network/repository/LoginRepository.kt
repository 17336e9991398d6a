/*
 * Wraps the LoginDataSource calls for device login, guest login, bootstrap, Microsoft SSO and
 * short-code auth, and returns most results as JSON strings encoded with kotlinx.serialization.
 * Each call builds a request object from loose nullable arguments, calls the data source and
 * serializes the response. Several methods first write tokens, device type or host into
 * LocalStorageManager, and other calls later read those values back. For example, getBootstrap
 * saves an environment's host, and a later call with a null environment falls back to that stored
 * host.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.DeviceType
import com.example.kmmlibrarysample.entity.EnvironmentConfiguration
import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.MicrosoftSSOConfiguration
import com.example.kmmlibrarysample.entity.MicrosoftSSOLoginInfo
import com.example.kmmlibrarysample.entity.OAuthType
import com.example.kmmlibrarysample.extension.isDateStringExpired
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.network.datasource.LoginDataSource
import com.example.kmmlibrarysample.network.request.DeviceRegistration
import com.example.kmmlibrarysample.network.request.GetLandingFileRequest
import com.example.kmmlibrarysample.network.request.MKShortCodeAuthPayload
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LoginRepository {
    private val datasource = LoginDataSource()

    private val localStorage = LocalStorageManager()

    suspend fun getLogin(loginCode: String?, deviceId: String?, deviceType: String?, tenantName: String?): String {
        val request = DeviceRegistration(
            registrationCode = loginCode, deviceId = deviceId, deviceType = deviceType, tenantId = tenantName
        )
        val response = datasource.getLogin(request)
        return Json.encodeToString(response)
    }

    suspend fun getBootstrapDataComplete(deviceId: String?, deviceType: String?, tenantName: String?): String {
        // The device type is stored before the request is made, so it is kept even if the
        // bootstrap request fails.
        localStorage.saveUserDeviceType(deviceType)
        val request = DeviceRegistration(registrationCode = null, deviceId = deviceId, deviceType = deviceType , tenantId = tenantName)
        val response = datasource.getBootstrapDataComplete(request)
        return Json.encodeToString(response)
    }

    fun getUserActiveServices(): String {
        val response = datasource.getUserActiveServices()
        return Json.encodeToString(response)
    }

    suspend fun getBootstrap(env: EnvironmentConfiguration?): String {
        // With a null environment nothing is saved, and the request relies only on values stored
        // by earlier calls.
        if (env != null) {
            localStorage.saveAccessToken(env.authToken)
            localStorage.saveRefreshToken(env.refreshToken)
            localStorage.saveTokenExpirationDate(env.tokenExpiration)
            localStorage.saveSelectedEnvironment(env.name)
            localStorage.savePlayerUrl(env.playerUrl)
            localStorage.saveBaseHost(env.host)
        }
        // The cache is cleared on every call, whether or not an environment was given.
        CacheStorage.clearCache()
        // A host from the argument takes precedence; for example, env null with a stored host of
        // "h" sends the request to "h".
        val baseHost = env?.host ?: localStorage.getBaseHost()
        val response = datasource.getBootstrap(baseHost)
        return Json.encodeToString(response)
    }

    suspend fun sendLoginCode(loginCode: String?): String {
        // The positional nulls leave the device id, device type and tenant unset, so only the code
        // is sent.
        val request = DeviceRegistration(registrationCode = loginCode, null,null,null)
        val response = datasource.sendLoginCode(request)
        return Json.encodeToString(response)
    }

    suspend fun doGuestLogin(deviceType: String) {
        val guestToken = localStorage.getGuestToken()
        val expirationDate = localStorage.getGuestTokenExpirationDate()
        // An empty device type is not stored, but it is still placed in the guest-token request
        // below.
        if (deviceType.isNotEmpty()) {
            localStorage.saveUserDeviceType(deviceType)
        }
        // Request a new guest token only when none is stored or the stored one has expired
        if (guestToken.isNullOrEmpty() || expirationDate != null && expirationDate.isDateStringExpired()) {
            val request = DeviceRegistration(deviceType = deviceType)
            val response = datasource.getGuestToken(request)
            // A null response passes null for both the token and its expiry.
            localStorage.saveGuestToken(response?.get("AccessToken"))
            localStorage.saveGuestTokenExpirationDate(response?.get("ExpiryTime"))
        }
    }

    suspend fun getMicrosoftSSOUrl(configuration: MicrosoftSSOConfiguration): String {
        val payload = GetLandingFileRequest(configuration.baseUrl, configuration.oAuthType)
        val response = datasource.getLandingFile(payload,configuration)
        return Json.encodeToString(response)
    }

    /**
     * Overwrites any access token, refresh token and expiration stored by getBootstrap, and
     * records the login type as MICROSOFT.
     */
    fun saveMicrosoftSSOLoginInfo(data: MicrosoftSSOLoginInfo) {
        localStorage.saveAccessToken(data.accessToken)
        localStorage.saveRefreshToken(data.refreshToken)
        localStorage.saveTokenExpirationDate(data.expiresIn)
        localStorage.saveUserDeviceId(data.deviceId)
        localStorage.saveUserDeviceType(data.deviceType?.rawValue)
        localStorage.saveLoginType(LoginType.MICROSOFT.toString())
    }

    suspend fun forceRefreshToken(): String {
        val response = datasource.executeRefreshToken()
        return Json.encodeToString(response)
    }

    suspend fun getShortCodeAuth(oAuthUrl: String?, deviceType: DeviceType, deviceId: String?, tenantId: String?, code: String?): String {
        val stsUrl: String?
        // Use the stored STS base URL if present, otherwise resolve it from the landing file
        val existingStsUrl = localStorage.getMKSSOBaseUrl()
        if (!existingStsUrl.isNullOrEmpty()) {
            stsUrl = localStorage.getMKSSOBaseUrl()
        } else {
            val payload = GetLandingFileRequest(oAuthUrl, OAuthType.SHORT_CODE)
            stsUrl = datasource.getStsUrl(payload)
        }
        // An empty code is sent as null, and null device or tenant ids become empty strings.
        val request = MKShortCodeAuthPayload(deviceType =  deviceType.rawValue, deviceId = deviceId.orEmpty(), tenantId = tenantId.orEmpty(), reqToken = if (code.isNullOrEmpty()) null else code)
        // The STS URL comes either from storage or from the landing-file lookup above.
        val response = datasource.getShortCodeAuth(stsUrl, request)
        return Json.encodeToString(response)
    }

    suspend fun isTokenValid(): String {
        val response = datasource.verifyToken()
        return Json.encodeToString(response)
    }
}
