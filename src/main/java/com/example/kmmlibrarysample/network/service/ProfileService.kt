/*
 * Wraps the profile, device, bookmark, account, sign-in and sign-out HTTP endpoints as suspend
 * methods built on the get, post, put and delete helpers that ProfileService inherits from
 * BaseService. The subscriber and bookmark calls take their base URL from Controller.bootstrap's
 * service map. The sign-in, Evergent and third-party calls take a uri or host from the caller, and
 * the logout paths read hosts and ids from LocalStorageManager. Each method builds an endpoint,
 * sends the request and converts the ResultAPI it gets back: a success is either decoded into a
 * DTO with Ktor's body() or reduced to true, and a failure passes the same MKApiException on.
 * Bookmark calls also add a profile header for the selected profile and fill path templates from a
 * placeholder map.
 */
package com.example.kmmlibrarysample.network.service

import com.example.kmmlibrarysample.entity.BookmarkType
import com.example.kmmlibrarysample.entity.LoginType
import com.example.kmmlibrarysample.entity.dto.MK3PPIpStatus
import com.example.kmmlibrarysample.entity.dto.MKAccountInfo
import com.example.kmmlibrarysample.entity.dto.MKBookmark
import com.example.kmmlibrarysample.entity.dto.MKCreateProfileResponse
import com.example.kmmlibrarysample.entity.dto.MKIpStatus
import com.example.kmmlibrarysample.entity.dto.MKJwtDeviceSignin
import com.example.kmmlibrarysample.entity.dto.MKLocationLookup
import com.example.kmmlibrarysample.entity.dto.MKProfile
import com.example.kmmlibrarysample.entity.dto.ORDEvergentAuthTokens
import com.example.kmmlibrarysample.entity.dto.common.MKApiException
import com.example.kmmlibrarysample.entity.dto.common.MKDevice
import com.example.kmmlibrarysample.entity.dto.common.MKSubscriptionItem
import com.example.kmmlibrarysample.extension.replacePlaceholders
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.ResultAPI
import com.example.kmmlibrarysample.network.request.AnonymizeAccountRequestMessage
import com.example.kmmlibrarysample.network.request.CreateProfileRequest
import com.example.kmmlibrarysample.network.request.GetHaloAuthToken
import com.example.kmmlibrarysample.network.request.GetMKAuthTokens
import com.example.kmmlibrarysample.network.request.GetOAuthAccessTokenRequest
import com.example.kmmlibrarysample.network.request.LogOutUserRequest
import com.example.kmmlibrarysample.network.request.LogoutRequest
import com.example.kmmlibrarysample.network.request.UpdateProfileRequest
import com.example.kmmlibrarysample.network.request.common.Parameter
import com.example.kmmlibrarysample.storage.LocalStorageManager

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders

/**
 * Adds one field of its own, a LocalStorageManager, and no method here writes anything from a
 * response into it.
 */
class ProfileService : BaseService() {
    /**
     * Only read from: the selected profile id for bookmark headers, the login type that picks the
     * logout path, and the hosts, ids and SSO token used by the logout, Evergent and account
     * calls.
     */
    private val localStorage = LocalStorageManager()

    // Gets a profile by id
    @Throws(Exception::class)
    suspend fun getProfile(profileId: String): ResultAPI<MKProfile, MKApiException> {
        // When the service map has no services or no subscriber entry, the base URL is the empty
        // string and get is still called with it; every subscriber call below repeats this
        // fallback.
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/v1/profiles/$profileId"

        // body<MKProfile>() reads and decodes the response body; if decoding throws, @Throws lets
        // the exception reach Swift or Objective-C callers as an error rather than as a
        // ResultAPI.Failure.
        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKProfile>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Gets all profiles of a subscriber
    @Throws(Exception::class)
    suspend fun getAllProfiles(): ResultAPI<List<MKProfile>, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/v1/profiles"

        // An empty list in the response decodes to an empty list and is still a Success, not a
        // Failure.
        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(result.value.call.body<List<MKProfile>>())
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
        }
    }

    // Creates a profile
    @Throws(Exception::class)
    suspend fun createProfile(payload: CreateProfileRequest): ResultAPI<MKCreateProfileResponse, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/v1/profiles"

        // Uses the same /v1/profiles path as getAllProfiles and differs only by the POST method;
        // the created profile comes back decoded as MKCreateProfileResponse.
        return when (val result = post(baseUrl, endpoint, payload = payload)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKCreateProfileResponse>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Updates a profile
    @Throws(Exception::class)
    suspend fun updateProfile(profileId: String, payload: UpdateProfileRequest): ResultAPI<Boolean, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/v1/profiles/$profileId"

        // The PUT response body is never read, so any success, whatever it contains, is reported
        // as true.
        return when (val result = put(baseUrl, endpoint, payload = payload)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Deletes a profile
    @Throws(Exception::class)
    suspend fun deleteProfile(profileId: String): ResultAPI<Boolean, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/v1/profiles/$profileId"

        // As with updateProfile, success carries only true and nothing about the deleted profile.
        return when (val result = delete(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
        }
    }

    // Gets all devices of a subscriber
    @Throws(Exception::class)
    suspend fun getAllDevices(): ResultAPI<List<MKDevice>, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        // Unlike the profile paths, this one has no /v1 prefix and uses the singular /device,
        // while deleteDevice uses /v1/devices-byid.
        val endpoint = "/device"

        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(result.value.call.body<List<MKDevice>>())
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
        }
    }

    // Deletes a device of a subscriber
    @Throws(Exception::class)
    suspend fun deleteDevice(deviceId: String): ResultAPI<Boolean, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        var endpoint = "/v1/devices-byid/{ID}"
        // The id is inserted as given, so deviceId d42 gives /v1/devices-byid/d42; no encoding is
        // applied here.
        endpoint = endpoint.replace("{ID}", deviceId)

        return when (val result = delete(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(result.failure)
        }
    }

    // Gets a bookmark of a catchup/video/recording item
    @Throws(Exception::class)
    suspend fun getBookmark(
        id: String,
        bookmarkType: BookmarkType,
        recordingItem: MKSubscriptionItem?
    ): ResultAPI<MKBookmark, MKApiException> {
        // The list stays empty when getProfileHeader returns null, and the request then goes
        // without a profile header; putBookmark and deleteBookmark build their headers the same
        // way.
        val headers = mutableListOf<Parameter>()
        Controller.getProfileHeader(localStorage.getSelectedProfileId(), true)?.let {
            headers.add(it)
        }
        
        var endpoint = ""
        // ID is added for every type, but the recording template has no {ID}, so for recordings
        // that entry is not referenced.
        val templateVariableValues = mutableMapOf("ID" to id)
        
        when (bookmarkType) {
            BookmarkType.VIDEO -> {
                endpoint = "/v3/videos/{ID}/bookmark"
            }
            BookmarkType.CATCHUP -> {
                endpoint = "/v3/catchup/{ID}/bookmark"
            }
            BookmarkType.RECORDING -> {
                endpoint = "/v3/programs/{PROGRAM_ID}/recordings/{RECORDING_ID}/bookmark"
                // Only the recording path needs the subscription item; without it the method
                // returns a Failure before any request is made.
                if (recordingItem == null) {
                    return ResultAPI.Failure(failure = MKApiException("Failed to get recording info"))
                }
                // Null ids become empty strings and leave an empty path segment; programId p7 and
                // id r3 give /v3/programs/p7/recordings/r3/bookmark.
                templateVariableValues["PROGRAM_ID"] = recordingItem.programId.orEmpty()
                templateVariableValues["RECORDING_ID"] = recordingItem.id.orEmpty()
            }
        }
        
        // Bookmarks use the subscriberbkmark entry rather than subscriber, with the same
        // empty-string fallback.
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriberbkmark ?: ""
        val finalEndpoint = endpoint.replacePlaceholders(templateVariableValues)

        // The profile header list goes as heads, and MKBookmark is decoded from the response body.
        return when (val result = get(baseUrl, finalEndpoint, heads = headers)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKBookmark>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Sets or updates a bookmark of a catchup/video/recording item
    @Throws(Exception::class)
    suspend fun putBookmark(
        id: String,
        timeSeconds: Int,
        bookmarkType: BookmarkType,
        recordingItem: MKSubscriptionItem?
    ): ResultAPI<Boolean, MKApiException> {
        val headers = mutableListOf<Parameter>()
        Controller.getProfileHeader(localStorage.getSelectedProfileId(), true)?.let {
            headers.add(it)
        }
        
        // Every bookmark type sends the position as TimeSeconds, so a bookmark at 90 s sends 90.
        val bookmark: MKBookmark = when (bookmarkType) {
            BookmarkType.VIDEO -> {
                MKBookmark(timeSeconds = timeSeconds)
            }
            BookmarkType.CATCHUP -> {
                MKBookmark(timeSeconds = timeSeconds)
            }
            BookmarkType.RECORDING -> {
                MKBookmark(timeSeconds = timeSeconds)
            }
        }
        
        var endpoint = ""
        val templateVariableValues = mutableMapOf("ID" to id)
        
        when (bookmarkType) {
            BookmarkType.VIDEO -> {
                endpoint = "/v3/videos/{ID}/bookmark"
            }
            BookmarkType.CATCHUP -> {
                endpoint = "/v3/catchup/{ID}/bookmark"
            }
            BookmarkType.RECORDING -> {
                // Writes and deletes use the shorter /v3/recordings/{RECORDING_ID} path, whereas
                // getBookmark also puts the program id in the path.
                endpoint = "/v3/recordings/{RECORDING_ID}/bookmark"
                if (recordingItem == null) {
                    return ResultAPI.Failure(failure = MKApiException("Failed to get recording info"))
                }
                templateVariableValues["RECORDING_ID"] = recordingItem.id.orEmpty()
                // Because this path carries only the recording id, the program, series and season
                // ids are handed to the bookmark itself, and this must happen before the put below
                // sends it; seriesId and seasonId are null when programDetails is null.
                bookmark.setRecordingParams(
                    programId = recordingItem.programId,
                    seriesId = recordingItem.programDetails?.universalSeriesId,
                    seasonId = recordingItem.programDetails?.seasonId
                )
            }
        }
        
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriberbkmark ?: ""
        val finalEndpoint = endpoint.replacePlaceholders(templateVariableValues)

        // The bookmark is the PUT payload; the response body is ignored and success maps to true.
        return when (val result = put(baseUrl, finalEndpoint, heads = headers, payload = bookmark)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Removes a Bookmark of a catchup/video/recording item
    @Throws(Exception::class)
    suspend fun deleteBookmark(
        id: String,
        bookmarkType: BookmarkType,
        recordingItem: MKSubscriptionItem?
    ): ResultAPI<Boolean, MKApiException> {
        val headers = mutableListOf<Parameter>()
        Controller.getProfileHeader(localStorage.getSelectedProfileId(), true)?.let {
            headers.add(it)
        }
        
        var endpoint = ""
        val templateVariableValues = mutableMapOf("ID" to id)
        
        when (bookmarkType) {
            BookmarkType.VIDEO -> {
                endpoint = "/v3/videos/{ID}/bookmark"
            }
            BookmarkType.CATCHUP -> {
                endpoint = "/v3/catchup/{ID}/bookmark"
            }
            BookmarkType.RECORDING -> {
                // Uses the same recording path as putBookmark, so no program id is needed or sent
                // for a delete.
                endpoint = "/v3/recordings/{RECORDING_ID}/bookmark"
                if (recordingItem == null) {
                    return ResultAPI.Failure(failure = MKApiException("Failed to get recording info"))
                }
                templateVariableValues["RECORDING_ID"] = recordingItem.id.orEmpty()
            }
        }
        
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriberbkmark ?: ""
        val finalEndpoint = endpoint.replacePlaceholders(templateVariableValues)

        // The DELETE sends no payload, only the profile header when one was produced.
        return when (val result = delete(baseUrl, finalEndpoint, heads = headers)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Obtains the Evergent OAuth token
    @Throws(Exception::class)
    suspend fun getOAuthAccessToken(
        uri: String,
        payload: GetOAuthAccessTokenRequest
    ): ResultAPI<ORDEvergentAuthTokens, MKApiException> {
        // The base comes from the caller's uri rather than from the service map.
        val endpoint = "/getOAuthAccessToken"

        // Every method here that takes its base from a uri or host argument passes false for both
        // useDefaultToken and useDftParameter, while the subscriber calls leave both unset.
        return when (val result = post(
            uri, endpoint, payload = payload,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<ORDEvergentAuthTokens>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Obtains the MK auth tokens through the JWT device sign-in
    @Throws(Exception::class)
    suspend fun getMKAuthTokens(
        uri: String,
        payload: GetMKAuthTokens
    ): ResultAPI<MKJwtDeviceSignin, MKApiException> {
        // Unlike the Evergent paths, this endpoint has no leading slash, as with the other sts
        // paths in defaultLogout and getHaloAuthTokens.
        val endpoint = "sts/v1/oauth/jwtdevicesignin"

        return when (val result = post(
            uri, endpoint, payload = payload,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKJwtDeviceSignin>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Logs the user out: SSO sign-out for Microsoft logins, device sign-out otherwise
    @Throws(Exception::class)
    suspend fun logout(payload: LogoutRequest): ResultAPI<Boolean, MKApiException> {
        // The inner when picks the request by stored login type: MICROSOFT goes to mkSSOLogout and
        // every other type to defaultLogout, so the payload is used only on the second path. The
        // outer when turns the raw HttpResponse into true or passes the failure on.
        when (val result = when (localStorage.getLoginType()) {
            LoginType.MICROSOFT -> mkSSOLogout()
            else -> defaultLogout(payload)
        }) {
            is ResultAPI.Success -> return ResultAPI.Success(true)
            is ResultAPI.Failure -> return ResultAPI.Failure(result.failure)
        }
    }

    private suspend fun mkSSOLogout(): ResultAPI<HttpResponse, MKApiException> {
        // Missing stored values fall back to empty strings, so the query still carries deviceId
        // and TenantId, only empty.
        val mkssoBaseUrl = localStorage.getMKSSOBaseUrl() ?: ""
        val oAuthType = localStorage.getOAuthType() ?: ""
        val deviceId = localStorage.getUserDeviceId() ?: ""
        val tenantId = localStorage.getTenantId() ?: ""
        // This builds the redirect from localStorage.getOAuthType() and tenantId directly, not from the
        // ""-defaulted locals above. A null value therefore appears as the text "null" inside the
        // URL. Example: a redirect base of "R", type "aad" and tenant "t1" give
        // "R/?oauth=aad&tenant=t1".
        val redirectUrl = "${localStorage.getMKRedirectBaseUrl() ?: ""}/?oauth=${localStorage.getOAuthType()}&tenant=${localStorage.getTenantId()}"

        // For OAuth type aad the path is oauth/signout/aad, and an empty type leaves
        // oauth/signout/.
        val urlEndPoint = "oauth/signout/{AUTH_TYPE}".replace("{AUTH_TYPE}", oAuthType)
        // redirect_uri holds the whole redirect URL, including its own query string, as a single
        // parameter value.
        val queryParameters = listOf(
            Parameter(name = "deviceId", value = deviceId),
            Parameter(name = "TenantId", value = tenantId),
            Parameter(name = "redirect_uri", value = redirectUrl)
        )

        // The path is passed as encoded rather than as an endpoint, and only useDftParameter is
        // turned off; useDefaultToken is left unset.
        return get(
            uri = mkssoBaseUrl, encoded = urlEndPoint, params = queryParameters,
            useDftParameter = false)
    }

    private suspend fun defaultLogout(payload: LogoutRequest): ResultAPI<HttpResponse, MKApiException> {
        // This path takes its host from stored values rather than from the bootstrap service map,
        // and it uses the same sts/v1/oauth path family as getMKAuthTokens.
        val baseUrl = localStorage.getBaseHost() ?: ""
        val endpoint = "sts/v1/oauth/jwtdevicesignout"
        return post(baseUrl, endpoint, payload = payload, useDftParameter = false)
    }

    // Logs the user out of Evergent
    @Throws(Exception::class)
    suspend fun evergentLogout(uri: String, payload: LogOutUserRequest): ResultAPI<ORDEvergentAuthTokens, MKApiException> {
        val endpoint = "/logOutUser"
        // The Authorization header is built from the stored SSO access token; deleteAccount builds
        // the same header.
        val headers = listOf(
            Parameter(name = HttpHeaders.Authorization, value = "Bearer ${localStorage.getSSOAccessToken()}")
        )

        return when (val result = post(
            uri, endpoint, payload = payload, heads = headers,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<ORDEvergentAuthTokens>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Obtains MK auth tokens through the custom sign-in
    @Throws(Exception::class)
    suspend fun getHaloAuthTokens(uri: String, tenantId: String, payload: GetHaloAuthToken): ResultAPI<MKJwtDeviceSignin, MKApiException> {
        val endpoint = "sts/v1/custom/signin"

        // The tenant is sent as the X-Tv3-TenantId header rather than in the payload.
        val headers = listOf(
            Parameter("X-Tv3-TenantId", tenantId)
        )

        return when (val result = post(
            uri, endpoint, payload = payload, heads = headers,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKJwtDeviceSignin>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Deletes (anonymizes) a user account
    @Throws(Exception::class)
    suspend fun deleteAccount(uri: String, payload: AnonymizeAccountRequestMessage): ResultAPI<Boolean, MKApiException> {
        val endpoint = "/anonymizeAccount"

        val headers = listOf(
            Parameter(name = HttpHeaders.Authorization, value = "Bearer ${localStorage.getSSOAccessToken()}")
        )

        // Success reports only true, and the anonymizeAccount response body is never read.
        return when (val result = post(
            uri, endpoint, payload = payload, heads = headers,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(true)
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Get the account's info
    @Throws(Exception::class)
    suspend fun getAccountInfo(): ResultAPI<MKAccountInfo, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/account"

        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKAccountInfo>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Gets the out-of-country / out-of-home IP status
    @Throws(Exception::class)
    suspend fun getIpStatus(): ResultAPI<MKIpStatus, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        // Same subscriber base and empty-string fallback as the profile calls; the status comes
        // back decoded as MKIpStatus.
        val endpoint = "/v4/ip-status/out-of-country-out-of-home"

        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKIpStatus>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Gets the IP status from the given third-party host
    @Throws(Exception::class)
    suspend fun get3PP(host: String): ResultAPI<MK3PPIpStatus, MKApiException> {
        // No endpoint or payload is given, so the POST goes to the host exactly as passed and its
        // body is decoded as MK3PPIpStatus.
        return when (val result = post(
            host,
            useDefaultToken = false, useDftParameter = false)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MK3PPIpStatus>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }

    // Looks up the location of the current user
    @Throws(Exception::class)
    suspend fun getLocationLookup(): ResultAPI<MKLocationLookup, MKApiException> {
        val baseUrl = Controller.bootstrap.serviceMap.services?.subscriber ?: ""
        val endpoint = "/location-lookup"

        // The response is decoded as MKLocationLookup; a failure passes its MKApiException on
        // unchanged, as in the other subscriber calls.
        return when (val result = get(baseUrl, endpoint)) {
            is ResultAPI.Success -> ResultAPI.Success(value = result.value.call.body<MKLocationLookup>())
            is ResultAPI.Failure -> ResultAPI.Failure(failure = result.failure)
        }
    }
}
