/*
 * Converts profile, device, bookmark, login, logout, locale, store and IP-status operations into
 * ApiResponse values for callers. Each suspend method calls ProfileService or StoreService. A
 * ResultAPI.Failure becomes a VOExceptionResponse that carries the failure message and HTTP status
 * code. A ResultAPI.Success becomes a response type specific to the operation, whose VOMetadata
 * names the operation and stamps the current epoch milliseconds. The login methods write tokens,
 * hosts and credentials into LocalStorageManager and the shared Controller object, and later calls
 * read them back: getMKAuthTokens reads what getOAuthAccessToken stored, and logout and
 * deleteAccount reuse the stored SSO host and API credentials. Store and locale changes also
 * change Controller state and reload hubs through CatalogDataSource.
 */
package com.example.kmmlibrarysample.network.datasource

import com.example.kmmlibrarysample.entity.BookmarkType
import com.example.kmmlibrarysample.entity.EnvType
import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.domain.ResultResponse
import com.example.kmmlibrarysample.entity.domain.common.OMAccountInfo
import com.example.kmmlibrarysample.entity.domain.common.OMIpStatus
import com.example.kmmlibrarysample.entity.domain.common.OMStore
import com.example.kmmlibrarysample.entity.domain.common.VOExceptionObject
import com.example.kmmlibrarysample.entity.domain.common.VOHouseholdTerminals
import com.example.kmmlibrarysample.entity.domain.common.VOLogin
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.domain.response.OMAccountInfoResponse
import com.example.kmmlibrarysample.entity.domain.response.OMIpStatusResponse
import com.example.kmmlibrarysample.entity.domain.response.OMStoreResponse
import com.example.kmmlibrarysample.entity.domain.response.VOBookmarkResponse
import com.example.kmmlibrarysample.entity.domain.response.VOCreateProfile
import com.example.kmmlibrarysample.entity.domain.response.VODeleteDevice
import com.example.kmmlibrarysample.entity.domain.response.VODeleteProfile
import com.example.kmmlibrarysample.entity.domain.response.VOExceptionResponse
import com.example.kmmlibrarysample.entity.domain.response.VOLoginResponse
import com.example.kmmlibrarysample.entity.domain.response.VOProfileList
import com.example.kmmlibrarysample.entity.domain.response.VOResponse
import com.example.kmmlibrarysample.entity.domain.response.VOSingleProfileList
import com.example.kmmlibrarysample.entity.domain.response.VOTerminalList
import com.example.kmmlibrarysample.entity.domain.response.VOUpdateProfile
import com.example.kmmlibrarysample.entity.dto.common.MKSubscriptionItem
import com.example.kmmlibrarysample.extension.convertBookmarkWithCombinedId
import com.example.kmmlibrarysample.extension.getBookmarkType
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.CreateProfileRequest
import com.example.kmmlibrarysample.network.request.GetAllHubsRequest
import com.example.kmmlibrarysample.network.request.GetHaloAuthToken
import com.example.kmmlibrarysample.network.request.GetMKAuthTokens
import com.example.kmmlibrarysample.network.request.LogoutRequest
import com.example.kmmlibrarysample.network.request.OAuthAccessToken
import com.example.kmmlibrarysample.network.request.UpdateProfileRequest
import com.example.kmmlibrarysample.network.request.common.Request
import com.example.kmmlibrarysample.network.service.ProfileService
import com.example.kmmlibrarysample.network.service.StoreService
import com.example.kmmlibrarysample.storage.LocalStorageManager

import kotlinx.datetime.Clock

/**
 * Creates its own service, storage and sibling data source instances when constructed and keeps no
 * other fields, so all session state lives in LocalStorageManager and Controller.
 */
internal class ProfileDataSource {

    private val api: ProfileService = ProfileService()

    private val storeService: StoreService = StoreService()

    /**
     * Holds the tokens, hosts and credentials that the login methods write and that logout and
     * deleteAccount read back and clear.
     */
    private val localStorage: LocalStorageManager = LocalStorageManager()

    /**
     * Used only by setLocale to refresh translations after the locale changes.
     */
    private val settingsDataSource = SettingsDataSource()

    /**
     * Reloads hubs after a locale change, a store switch or a store back-step.
     */
    private val catalogDataSource = CatalogDataSource()

    /**
     * Used only by the bookmark methods, to resolve the subscription item for RECORDING ids.
     */
    private val dvrDataSource = DvrDataSource()

    /**
     * Makes no network call and writes nothing to storage; it only checks the id. A null or empty
     * id gives FAILURE and any other string, e.g. "p1", gives SUCCESS.
     */
    fun selectProfile(profileId: String?): ApiResponse {
        return if (profileId.isNullOrEmpty()) {
            VOExceptionResponse(
                metadata = VOMetadata(
                    "CompassProfileLogin",
                    null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = "Profile id cannot be null or empty."
                )
            )
        } else {
            VOResponse(
                metadata = VOMetadata(
                    "CompassProfileLogin",
                    null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = ResultResponse(status = "SUCCESS")
            )
        }
    }

    suspend fun getProfile(profileId: String): ApiResponse {
        return when (val result = api.getProfile(profileId)) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        "GetProfileList",
                        null,
                        Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        status = "FAILURE",
                        apiMessage = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode
                    )
                )
            }
            is ResultAPI.Success -> {
                VOSingleProfileList(
                    metadata = VOMetadata(
                        "GetProfileList",
                        1,
                        Clock.System.now().toEpochMilliseconds()
                    ),
                    response = result.value.toDomain()
                )
            }
        }
    }

    /**
     * fullLength carries the number of profiles returned, e.g. three DTOs give fullLength 3 and
     * three domain profiles in the order received; on failure it is null.
     */
    suspend fun getAllProfiles(): ApiResponse {
        return when (val result = api.getAllProfiles()) {
            is ResultAPI.Failure -> {
                VOExceptionResponse(
                    metadata = VOMetadata(
                        "GetProfile",
                        fullLength = null,
                        Clock.System.now().toEpochMilliseconds()
                    ),
                    response = VOExceptionObject(
                        status = "FAILURE",
                        apiMessage = result.failure.message,
                        httpStatusCode = result.failure.httpStatusCode
                    )
                )
            }
            is ResultAPI.Success -> {
                VOProfileList(
                    metadata = VOMetadata(
                        "GetProfile",
                        fullLength = result.value.count(),
                        Clock.System.now().toEpochMilliseconds()
                    ),
                    response = result.value.map { it.toDomain() }
                )
            }
        }
    }

    /**
     * The service's success value is discarded, so the caller learns only that the call succeeded,
     * through a fixed message with status SUCCESS.
     */
    suspend fun createProfile(request: CreateProfileRequest): ApiResponse {
        return when (val result = api.createProfile(request)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    "CreateProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOCreateProfile(
                metadata = VOMetadata(
                    "CreateProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = ResultResponse(
                    message = "Add profile operation finished successfully.",
                    status = "SUCCESS")
            )
        }
    }

    suspend fun updateProfile(request: UpdateProfileRequest): ApiResponse {
        // The target profile id is read from the request and passed as a separate argument
        // alongside the whole request.
        return when (val result = api.updateProfile(request.id, request)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    "UpdateProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOUpdateProfile(
                metadata = VOMetadata(
                    "UpdateProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = ResultResponse(
                    message = "Update profile operation finished successfully.",
                    status = "SUCCESS")
            )
        }
    }

    /**
     * Same pattern as the other profile writes: the success payload is dropped and a fixed success
     * message is returned.
     */
    suspend fun deleteProfile(profileId: String): ApiResponse {
        return when (val result = api.deleteProfile(profileId)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = VOMetadata(
                    "DeleteProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VODeleteProfile(
                metadata = VOMetadata(
                    "DeleteProfile",
                    fullLength = null,
                    Clock.System.now().toEpochMilliseconds()
                ),
                response = ResultResponse(
                    message = "Delete profile operation finished successfully.",
                    status = "SUCCESS")
            )
        }
    }

    /**
     * filters holds filter names matched case-insensitively, so "DeviceBucket" and "devicebucket"
     * behave alike; unknown names are ignored, and an empty list returns every device.
     */
    suspend fun getAllDevices(filters: List<String>): ApiResponse {
        // Built once before the call, so both branches share the same metadata and timestamp.
        val metadata = VOMetadata("GetTerminalList", null, Clock.System.now().toEpochMilliseconds())
        return when (val result = api.getAllDevices()) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> {
                // A null device list from the service counts as empty and yields an empty terminal
                // list, not an error.
                var devices = result.value ?: emptyList()
                // id of the first device flagged as the current one
                val hhopcchUser = devices.firstOrNull { it.currentDevice == true }?.id ?: ""
                for (name in filters) {
                    when (name.lowercase()) {
                        "devicebucket" -> {
                            // Both sides are compared in lowercase. When the bootstrap bucket is
                            // null or empty the filter is skipped, so no devices are dropped.
                            // Example: bucket "A" keeps devices whose bucket is "a" or "A" and
                            // drops those whose bucket is null.
                            val deviceBucket = Controller.bootstrap.deviceBucket?.lowercase() ?: ""
                            if (deviceBucket.isNotEmpty()) {
                                devices = devices.filter { it.deviceBucket?.lowercase() == deviceBucket }
                            }
                        }
                    }
                }

                VOTerminalList(
                    metadata = metadata,
                    response = VOHouseholdTerminals(
                        hhopcchUser,
                        devices.map { it.toDomain() }),
                )
            }
        }
    }

    /**
     * The metadata is created before the request, so its timestamp marks the start of the call,
     * not its end.
     */
    suspend fun deleteDevice(deviceId: String): ApiResponse {
        val metadata = VOMetadata("DeleteDevice", null, Clock.System.now().toEpochMilliseconds())
        return when (val result = api.deleteDevice(deviceId)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VODeleteDevice(
                metadata = metadata,
                ResultResponse(
                    message = "Delete device operation finished successfully.",
                    status = "SUCCESS"
                )
            )
        }
    }

    /**
     * Deletes devices one at a time in list order and carries on after a failure, so one bad id
     * does not stop the rest. The result is SUCCESS only when every call succeeds, so an empty
     * list reports SUCCESS without any network call.
     */
    suspend fun deleteAllDevices(deviceList: List<String>): ApiResponse {
        val metadata = VOMetadata("DeleteAllDevices", null, Clock.System.now().toEpochMilliseconds())

        var operationSucceeded = true
        val exceptionObjects: MutableList<Map<String, String>> = mutableListOf()
        for (deviceId in deviceList) {
            val result = api.deleteDevice(deviceId)
            if (result is ResultAPI.Failure) {
                operationSucceeded = false
                // Each failure records the device id and its message, or an empty string when the
                // message is null; e.g. ids a, b, c with only b failing give one entry, for b.
                exceptionObjects.add(mapOf("deviceId" to deviceId, "message" to (result.failure.message ?: "")))
            }
        }
        return if (operationSucceeded) {
            VODeleteDevice(
                metadata,
                ResultResponse("Delete all devices operation finished successfully.", status = "SUCCESS")
            )
        } else {
            // The combined failure carries no HTTP status code; the per-device details travel in
            // properties instead.
            VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = "Delete all devices operation has failed.",
                    properties = exceptionObjects
                )
            )
        }
    }

    /**
     * The bookmark type is derived from the id string itself. A RECORDING id keeps its value but
     * needs its subscription item from DvrDataSource; a CATCHUP id is rewritten with
     * convertBookmarkWithCombinedId; any other type is sent unchanged with a null subscription
     * item.
     */
    suspend fun getBookmark(id: String): ApiResponse {
        var bookmarkId = id
        val bookmarkType = id.getBookmarkType()
        var recordingSubscriptionItem: MKSubscriptionItem? = null
        when (bookmarkType) {
            BookmarkType.RECORDING -> {
                recordingSubscriptionItem = dvrDataSource.getRecordingSubscriptionItem(id)
            }
            BookmarkType.CATCHUP -> {
                bookmarkId = id.convertBookmarkWithCombinedId()
            }
            else -> Unit
        }

        val metadata = VOMetadata("GetBookmark", null, Clock.System.now().toEpochMilliseconds())
        // The request uses the possibly rewritten bookmarkId, while the type still comes from the
        // original id.
        return when (val result = api.getBookmark(bookmarkId, bookmarkType, recordingSubscriptionItem)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOBookmarkResponse(
                metadata = metadata,
                response = result.value.toDomain(bookmarkType)
            )
        }
    }

    /**
     * Resolves the id and subscription item in the same way as getBookmark, then stores the
     * playback position timeSeconds for that bookmark.
     */
    suspend fun setBookmark(id: String, timeSeconds: Int): ApiResponse {
        var bookmarkId = id
        val bookmarkType = id.getBookmarkType()
        var recordingSubscriptionItem: MKSubscriptionItem? = null
        when (bookmarkType) {
            BookmarkType.RECORDING -> {
                recordingSubscriptionItem = dvrDataSource.getRecordingSubscriptionItem(id)
            }
            BookmarkType.CATCHUP -> {
                bookmarkId = id.convertBookmarkWithCombinedId()
            }
            else -> Unit
        }

        val metadata = VOMetadata("SetBookmark", null, Clock.System.now().toEpochMilliseconds())
        // On success the descriptive text goes into the status field, so callers reading status
        // get that sentence rather than the word SUCCESS.
        return when (val result = api.putBookmark(bookmarkId, timeSeconds, bookmarkType, recordingSubscriptionItem)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOResponse(
                metadata,
                response = ResultResponse(
                    status = "Set bookmark operation finished successfully."
                )
            )
        }
    }

    /**
     * Only RECORDING ids get the extra subscription lookup here. CATCHUP ids return early through
     * setBookmark, and every other type is deleted under its original id.
     */
    suspend fun deleteBookmark(id: String): ApiResponse {
        var recordingSubscriptionItem: MKSubscriptionItem? = null
        val type = id.getBookmarkType()
        when (type) {
            BookmarkType.RECORDING -> {
                recordingSubscriptionItem = dvrDataSource.getRecordingSubscriptionItem(id)
            }
            BookmarkType.CATCHUP -> {
                // catch-up bookmarks are reset to position 0 instead of being deleted
                return setBookmark(id.convertBookmarkWithCombinedId(), 0)
            }
            else -> Unit
        }

        // Built only after the early catch-up return, so a catch-up delete carries setBookmark's
        // SetBookmark metadata, not DeleteBookmark.
        val metadata = VOMetadata("DeleteBookmark", null, Clock.System.now().toEpochMilliseconds())
        return when (val result = api.deleteBookmark(id, type, recordingSubscriptionItem)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> VOResponse(
                metadata = metadata,
                response = ResultResponse(
                    status = "Delete bookmark operation finished successfully."
                )
            )
        }
    }

    /**
     * Trades an auth code for SSO tokens and, on success, stores the session data that later calls
     * depend on. The API password depends on env: EnvType.PRO selects one value and every other
     * environment selects the other.
     */
    suspend fun getOAuthAccessToken(
        host: String,
        tenantId: String,
        authCode: String,
        locale: String,
        env: EnvType
    ): ApiResponse {
        val metadata = VOMetadata("GetOAuthAccessToken", null, Clock.System.now().toEpochMilliseconds())
        val apiUsername = "<API_USER>"
        // Kept as a CharArray so the characters can be overwritten after use; each joinToString
        // call builds a separate String from them.
        val apiPassword = if (env == EnvType.PRO) {
            "<PRO_API_PASSWORD>".toCharArray()
        } else {
            "<TEST_API_PASSWORD>".toCharArray()
        }
        // getToken turns these fields into the request passed to getOAuthAccessToken along with
        // the host.
        val request = OAuthAccessToken(
            channelPartnerID = tenantId,
            apiUser = apiUsername,
            apiPassword = apiPassword.joinToString(""),
            authCode = authCode,
            locale = locale
        ).getToken()

        return when (val result = api.getOAuthAccessToken(host, request)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> {
                // A success with no token payload maps to a VOLogin with status FAILURE, so the
                // caller still gets a VOLoginResponse and must check its status.
                val value: VOLogin = result.value.getOAuthAccessToken?.toDomain()
                    ?: VOLogin(status = "FAILURE")

                // Storage and Controller.tenantId are updated only when an access token came back,
                // so a login without a token leaves earlier session values untouched.
                // getMKAuthTokens, logout and deleteAccount read these stored values later.
                if (value.accessToken != null) {
                    localStorage.saveSSOAccessToken(value.accessToken)
                    localStorage.saveSSORefreshToken(value.refreshToken)
                    localStorage.saveSSOHost(host)
                    localStorage.saveTenantId(tenantId)
                    localStorage.saveApiUser(apiUsername)
                    localStorage.saveApiPassword(apiPassword.joinToString(""))
                    localStorage.saveLoginType(LoginType.EVERGENT.toString())
                    Controller.tenantId = tenantId
                }
                // wipe the password characters from memory
                apiPassword.fill(' ')

                VOLoginResponse(
                    metadata = metadata,
                    response = value
                )
            }
        }
    }

    /**
     * Depends on getOAuthAccessToken having run first, because it sends the stored SSO access
     * token and Controller.tenantId. The base host is saved before the request, so it stays stored
     * even when the call fails.
     */
    suspend fun getMKAuthTokens(host: String, deviceId: String, deviceType: String): ApiResponse {
        localStorage.saveBaseHost(host)
        val metadata = VOMetadata("GetMKAuthTokens", null, Clock.System.now().toEpochMilliseconds())
        val request = GetMKAuthTokens(
            deviceId = deviceId,
            deviceType = deviceType,
            tenant = Controller.tenantId,
            jwt = localStorage.getSSOAccessToken()
        )

        return when (val result = api.getMKAuthTokens(host, request)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> {
                // A null mapping becomes a FAILURE VOLogin. The token, its expiry and the device
                // identity are saved only when an access token is present.
                val value: VOLogin = result.value.toDomain() ?: VOLogin(status = "FAILURE")

                if (value.accessToken != null) {
                    localStorage.saveAccessToken(value.accessToken)
                    localStorage.saveTokenExpirationDate(value.tokenExpires)
                    localStorage.saveUserDeviceType(deviceType)
                    localStorage.saveUserDeviceId(deviceId)
                }

                VOLoginResponse(
                    metadata = metadata,
                    response = value
                )
            }
        }
    }

    /**
     * Works in two stages. The first logout uses Controller.accessToken and must succeed before
     * anything is cleared, so a failure there wipes nothing. After it the MK cache values are
     * cleared. If no SSO host is stored there is no second session to end and SUCCESS returns at
     * once. Otherwise a delete-token request, built from the stored tenant, API user and password,
     * goes to that host.
     */
    suspend fun logout(): ApiResponse {
        val metadata = VOMetadata("Logout", null, Clock.System.now().toEpochMilliseconds())
        val result = api.logout(LogoutRequest(Controller.accessToken))
        if (result is ResultAPI.Failure) {
            return VOExceptionResponse(
                metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
        }
        localStorage.clearMKCacheValues()

        val ssoHost: String = localStorage.getSSOHost() ?: return VOResponse(
            metadata,
            ResultResponse(status = "SUCCESS")
        )

        val deleteEvergentTokenRequest = OAuthAccessToken(
            channelPartnerID = localStorage.getTenantId(),
            apiUser = localStorage.getApiUser(),
            apiPassword = localStorage.getApiPassword(),
            authCode = null,
            locale = null
        ).deleteToken()

        // If this second call fails the result is FAILURE, even though the first logout has
        // already succeeded and the MK cache is already cleared.
        val evergentLogoffResult = api.evergentLogout(ssoHost, deleteEvergentTokenRequest)
        var value: VOLogin
        when (evergentLogoffResult) {
            is ResultAPI.Success -> {
                value = evergentLogoffResult.value.logOutUser?.toDomain()
                    ?: VOLogin(status = "FAILURE")

                // The SSO cache is cleared only when the mapped status is SUCCESS. A missing
                // logOutUser payload maps to FAILURE and leaves that cache in place, while the
                // method still returns SUCCESS.
                if (value.status == "SUCCESS") {
                    localStorage.clearEvergCacheValues()
                }
            }
            is ResultAPI.Failure -> {
                return VOExceptionResponse(
                    metadata,
                    response = VOExceptionObject(
                        status = "FAILURE",
                        apiMessage = evergentLogoffResult.failure.message,
                        httpStatusCode = evergentLogoffResult.failure.httpStatusCode
                    )
                )
            }
        }
        return VOResponse(
            metadata,
            ResultResponse(status = "SUCCESS")
        )
    }

    /**
     * Applies the locale in a fixed order: Controller first, then storage, then translations, then
     * a hub reload, so the hubs request is built after the new locale is in place. The helpers'
     * results are not checked, and the method returns SUCCESS once they complete.
     */
    suspend fun setLocale(locale: String): ApiResponse {
        Controller.setLocal(locale)
        localStorage.saveLocale(locale)

        settingsDataSource.changeTranslations()
        val request: Request = GetAllHubsRequest(
            rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
            storeId = Controller.store
        )
        catalogDataSource.updateHubs(request)

        return VOResponse(
            VOMetadata("SetLocale", null, Clock.System.now().toEpochMilliseconds()),
            ResultResponse(status = "SUCCESS")
        )
    }

    /**
     * Fails early with code 400 when the bootstrap account id equals the empty string; a null
     * account id passes this check.
     */
    suspend fun getAccountInfo(): ApiResponse {
        val metadata = VOMetadata("getAccountInfo", null, Clock.System.now().toEpochMilliseconds())
        if (Controller.bootstrap.accountId == "") {
            return VOExceptionResponse(
                metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = "Boostrap is empty",
                    httpStatusCode = "400"
                )
            )
        }

        // The network result only adjusts the DVR flag. Both branches return the same account
        // info, built from bootstrap, storage and Controller, so a failed call still yields an
        // OMAccountInfoResponse and leaves the DVR flag as it was.
        return when (val getAccountInfoResponse = api.getAccountInfo()) {
            is ResultAPI.Failure -> OMAccountInfoResponse(
                metadata,
                OMAccountInfo(
                    Controller.bootstrap.accountId,
                    Controller.bootstrap.deviceName,
                    localStorage.getSSOAccessToken(),
                    Controller.bootstrap.deviceId,
                    Controller.bootstrap.channelMapGroupName,
                    Controller.accessToken,
                    Controller.inHome
                )
            )
            is ResultAPI.Success -> {
                // dvrCapability "NoDvr" disables DVR, null falls back to the bootstrap dvrEnabled
                // flag, and any other non-null value enables it.
                if (getAccountInfoResponse.value.dvrCapability == "NoDvr") {
                    Controller.setDvrEnabled(false)
                } else if (getAccountInfoResponse.value.dvrCapability == null) {
                    Controller.setDvrEnabled(Controller.bootstrap.dvrEnabled)
                } else {
                    Controller.setDvrEnabled(true)
                }

                OMAccountInfoResponse(
                    metadata,
                    OMAccountInfo(
                        Controller.bootstrap.accountId,
                        Controller.bootstrap.deviceName,
                        localStorage.getSSOAccessToken(),
                        Controller.bootstrap.deviceId,
                        Controller.bootstrap.channelMapGroupName,
                        Controller.accessToken,
                        Controller.inHome
                    )
                )
            }
        }
    }

    /**
     * Unlike getMKAuthTokens, takes the tenant id and access token as arguments rather than
     * reading them from Controller and storage, and it does not set Controller.tenantId. On
     * success it saves the same token fields plus the HALO login type.
     */
    suspend fun getHaloAuthToken(
        host: String,
        deviceId: String,
        deviceType: String,
        tenantId: String,
        accessToken: String
    ): ApiResponse {
        // Saved before the request, so the host stays stored even when the call fails.
        localStorage.saveBaseHost(host)
        val metadata = VOMetadata("GetHaloAuthTokens", null, Clock.System.now().toEpochMilliseconds())
        val request = GetHaloAuthToken(
            deviceId = deviceId,
            deviceType = deviceType,
            accessToken = accessToken
        )

        return when (val result = api.getHaloAuthTokens(host, tenantId, request)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> {
                // A null mapping becomes a FAILURE VOLogin, so nothing is saved and the caller
                // sees that status.
                val value = result.value.toDomain() ?: VOLogin(status = "FAILURE")

                if (value.accessToken != null) {
                    localStorage.saveAccessToken(value.accessToken)
                    localStorage.saveTokenExpirationDate(value.tokenExpires)
                    localStorage.saveUserDeviceType(deviceType)
                    localStorage.saveUserDeviceId(deviceId)
                    localStorage.saveLoginType(LoginType.HALO.toString())
                }

                VOLoginResponse(
                    metadata = metadata,
                    response = value,
                )
            }
        }
    }

    /**
     * Sends an anonymize request to the stored SSO host, using the stored API user and password
     * and no channel partner id. When no host is stored an empty host string is passed on. The SSO
     * cache is cleared only on success, and the MK cache is left as it is.
     */
    suspend fun deleteAccount(): ApiResponse {
        val metadata = VOMetadata("DeleteAccount", null, Clock.System.now().toEpochMilliseconds())
        val ssoHost = localStorage.getSSOHost() ?: ""
        val anonymizeAccountRequestMessage = OAuthAccessToken(
            channelPartnerID = null,
            apiUser = localStorage.getApiUser(),
            apiPassword = localStorage.getApiPassword(),
            authCode = null,
            locale = null
        ).deleteAccount()

        return when (val result = api.deleteAccount(ssoHost, anonymizeAccountRequestMessage)) {
            is ResultAPI.Failure -> VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(
                    status = "FAILURE",
                    apiMessage = result.failure.message,
                    httpStatusCode = result.failure.httpStatusCode
                )
            )
            is ResultAPI.Success -> {
                localStorage.clearEvergCacheValues()
                VOResponse(
                    metadata = metadata,
                    response = ResultResponse(status = "SUCCESS")
                )
            }
        }
    }

    /**
     * Pushes the current store id before switching, so backStore can return to it; each call adds
     * one stack entry. Example: switching main to A, then A to B, leaves main and A on the stack
     * with B current.
     */
    suspend fun setStore(store: String): ApiResponse {
        Controller.storeIdStack.push(Controller.storeId)
        Controller.storeId = store

        val request: Request = GetAllHubsRequest(
            rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
            storeId = store
        )
        // Hubs are reloaded for the new store before the store list is checked.
        catalogDataSource.updateHubs(request)
        // The store list is fetched only while Controller.storeIdList is empty; a failed fetch
        // leaves it empty, so the next setStore tries again.
        if (Controller.storeIdList.isEmpty()) {
            val result = storeService.getStores()
            if (result is ResultAPI.Success) Controller.storeIdList = result.value.map { it.toDomain() }
        }

        return VOResponse(
            VOMetadata("SetStore", null, Clock.System.now().toEpochMilliseconds()),
            ResultResponse(status = "SUCCESS")
        )
    }

    suspend fun backStore(): ApiResponse {
        val metadata = VOMetadata("BackStore", null, Clock.System.now().toEpochMilliseconds())
        // Returning here on an empty stack leaves the current store and hubs unchanged.
        if (Controller.storeIdStack.isEmpty()) {
            return VOExceptionResponse(
                metadata = metadata,
                response = VOExceptionObject(status = "FAILURE", apiMessage = "empty storeId stack")
            )
        }

        // A null popped value becomes an empty store id, which is then applied and used for the
        // hub request.
        val storeId = Controller.storeIdStack.pop() ?: ""
        Controller.storeId = storeId

        val request: Request = GetAllHubsRequest(
            rightsGroupIds = Controller.bootstrap.rightsGroupIDS,
            storeId = storeId
        )
        catalogDataSource.updateHubs(request)

        // isMain is true once the pop has emptied the stack; e.g. after a single setStore, one
        // backStore restores the original store with isMain true.
        return OMStoreResponse(
            VOMetadata("BackStore", null, Clock.System.now().toEpochMilliseconds()),
            OMStore(
                currentStore = storeId,
                isMain = Controller.storeIdStack.isEmpty()
            )
        )
    }

    /**
     * Each lookup updates Controller only when it succeeds, and failures keep the earlier values.
     * An OMIpStatusResponse built from whatever Controller then holds is returned in every case,
     * so network failures never reach the caller as an exception response.
     */
    suspend fun getIpStatus(): ApiResponse {
        val metadata = VOMetadata("GetIpStatus", null, Clock.System.now().toEpochMilliseconds())
        val result = api.getIpStatus()
        if (result is ResultAPI.Success) {
            val inHome = result.value.inHome
            // Any value other than "Yes" or "No", including null, becomes "DoNotKnow"; the same
            // rule applies to inCountry below.
            Controller.inHome = if (inHome == "Yes" || inHome == "No") inHome else "DoNotKnow"

            val inCountry = result.value.inCountry
            Controller.inCountry =
                if (inCountry == "Yes" || inCountry == "No") inCountry else "DoNotKnow"

            // Reached only after a successful IP status call. The URL template has its {accountId}
            // and {tenantId} placeholders filled in, with a null account id becoming empty. A
            // successful reply then overrides the inHome value set just above.
            val url3PP = Controller.url3PP
            if (!url3PP.isNullOrEmpty()) {
                val url = url3PP
                    .replace("{accountId}", Controller.bootstrap.accountId ?: "")
                    .replace("{tenantId}", Controller.tenant)

                val api3PP = api.get3PP(url)
                if (api3PP is ResultAPI.Success) {
                    Controller.inHome = api3PP.value.getInHomeStatus()
                }
            }
        }

        // Runs whatever the IP status result was, as long as location lookup is enabled in
        // Controller.
        if (Controller.locationLookupEnabled) {
            val locationLookupResult = api.getLocationLookup()
            if (locationLookupResult is ResultAPI.Success) {
                Controller.setZipCode(locationLookupResult.value.postalCode)
                Controller.setCountryCode(locationLookupResult.value.countryCode)
                // An isProxy value of "Yes" maps to true, any other non-null value to false, and
                // null stays null.
                Controller.setProxy(locationLookupResult.value.isProxy?.let {
                    if (it == "Yes") true else false
                })
            }
        }

        return OMIpStatusResponse(
            metadata = metadata,
            response = OMIpStatus(
                inHome = Controller.inHome,
                inCountry = Controller.inCountry
            )
        )
    }
}
