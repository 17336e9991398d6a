/*
 * Wraps a profile, device, bookmark, auth and store data source so that each public method makes
 * one data-source call and returns the resulting ApiResponse encoded as a JSON string with the
 * default kotlinx.serialization Json configuration. Every instance keeps its own data source and
 * local storage manager, created when the repository is built. Calls need no set order.
 * selectProfile is the one method that is not suspend and the one that writes to local storage;
 * the rest only forward their arguments, sometimes reordered or defaulted, and encode the reply.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.entity.EnvType
import com.example.kmmlibrarysample.entity.domain.response.ApiResponse
import com.example.kmmlibrarysample.entity.dto.common.MKAdditionalField
import com.example.kmmlibrarysample.network.datasource.ProfileDataSource
import com.example.kmmlibrarysample.network.request.CreateProfileRequest
import com.example.kmmlibrarysample.network.request.UpdateProfileRequest
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ProfileRepository {
    /**
     * Built here rather than passed in, so each repository instance holds its own data source and
     * storage manager.
     */
    private val datasource: ProfileDataSource = ProfileDataSource()
    private val localStorage = LocalStorageManager()

    /**
     * The request goes out even when profileId is null or empty. The id is saved locally only when
     * it is non-empty, after the call returns, whatever the response says.
     */
    fun selectProfile(profileId: String?): String {
        val response: ApiResponse = datasource.selectProfile(profileId)
        if (!profileId.isNullOrEmpty()) {
            localStorage.saveSelectedProfileId(profileId)
        }
        // Every method ends in this same encoding step, so callers always get a JSON string, never
        // the ApiResponse object itself.
        return Json.encodeToString(response)
    }

    suspend fun getProfile(profileId: String): String {
        val response: ApiResponse = datasource.getProfile(profileId)
        return Json.encodeToString(response)
    }

    suspend fun getAllProfiles(): String {
        val response: ApiResponse = datasource.getAllProfiles()
        return Json.encodeToString(response)
    }

    /**
     * The pin defaults to null, so callers may omit it. optOutPersonalDataUse is non-null here,
     * unlike in updateProfile.
     */
    suspend fun createProfile(
        profileName: String,
        profileImageName: String,
        isUserCreated: Boolean,
        pin: String? = null,
        optOutPersonalDataUse: Boolean
    ): String {
        // The arguments are positional and follow the request's order, not this method's. For
        // example, createProfile("Kids", "img1", true, null, false) yields
        // CreateProfileRequest(true, "Kids", "img1", null, MKAdditionalField(false), null).
        val request = CreateProfileRequest(
            isUserCreated,
            profileName,
            profileImageName,
            pin,
            MKAdditionalField(optOutPersonalDataUse),
            null
        )

        val response: ApiResponse = datasource.createProfile(request)
        return Json.encodeToString(response)
    }

    /**
     * optOutPersonalDataUse is nullable here, and a null is wrapped into MKAdditionalField
     * unchanged.
     */
    suspend fun updateProfile(
        profileId: String,
        profileName: String,
        profileImageName: String,
        isUserCreated: Boolean,
        pin: String? = null,
        optOutPersonalDataUse: Boolean?
    ): String {
        // This has the same layout as the create request, with profileId added in front.
        val request = UpdateProfileRequest(
            profileId,
            isUserCreated,
            profileName,
            profileImageName,
            pin,
            MKAdditionalField(optOutPersonalDataUse),
            null
        )

        val response: ApiResponse = datasource.updateProfile(request)
        return Json.encodeToString(response)
    }

    suspend fun deleteProfile(profileId: String): String {
        val response: ApiResponse = datasource.deleteProfile(profileId)
        return Json.encodeToString(response)
    }

    suspend fun getAllDevices(filters: List<String>?): String {
        // A null filter list becomes an empty list, so the data source never receives null.
        val response: ApiResponse = datasource.getAllDevices(filters ?: emptyList())
        return Json.encodeToString(response)
    }

    suspend fun deleteDevice(deviceId: String): String {
        val response: ApiResponse = datasource.deleteDevice(deviceId)
        return Json.encodeToString(response)
    }

    suspend fun deleteAllDevices(deviceList: List<String>): String {
        // The list is forwarded as given, including when it is empty.
        val response: ApiResponse = datasource.deleteAllDevices(deviceList)
        return Json.encodeToString(response)
    }

    suspend fun getBookmark(id: String): String {
        val response: ApiResponse = datasource.getBookmark(id)
        return Json.encodeToString(response)
    }

    suspend fun setBookmark(id: String, timeSeconds: Int): String {
        val response: ApiResponse = datasource.setBookmark(id, timeSeconds)
        return Json.encodeToString(response)
    }

    suspend fun deleteBookmark(id: String): String {
        val response: ApiResponse = datasource.deleteBookmark(id)
        return Json.encodeToString(response)
    }

    suspend fun getOAuthAccessToken(
        host: String,
        tenantId: String,
        authCode: String,
        locale: String,
        env: EnvType
    ): String {
        // All five arguments keep the order in which this method receives them.
        val response: ApiResponse = datasource.getOAuthAccessToken(host, tenantId, authCode, locale, env)
        return Json.encodeToString(response)
    }

    suspend fun getMKAuthTokens(
        deviceId: String,
        deviceType: String,
        host: String
    ): String {
        // The host is moved to the first position for the data source, although this method takes
        // it last.
        val response: ApiResponse = datasource.getMKAuthTokens(host, deviceId, deviceType)
        return Json.encodeToString(response)
    }

    suspend fun logout(): String {
        val response: ApiResponse = datasource.logout()
        return Json.encodeToString(response)
    }

    suspend fun setLocale(locale: String): String {
        val response: ApiResponse = datasource.setLocale(locale)
        return Json.encodeToString(response)
    }

    suspend fun getAccountInfo(): String {
        val response: ApiResponse = datasource.getAccountInfo()
        return Json.encodeToString(response)
    }

    suspend fun getHaloAuthToken(
        deviceId: String,
        deviceType: String,
        tenantId: String,
        accessToken: String,
        host: String
    ): String {
        // As in getMKAuthTokens, the host is moved from last to first; the other four keep their
        // order.
        val response: ApiResponse = datasource.getHaloAuthToken(host, deviceId, deviceType, tenantId, accessToken)
        return Json.encodeToString(response)
    }

    suspend fun deleteAccount(): String {
        val response: ApiResponse = datasource.deleteAccount()
        return Json.encodeToString(response)
    }

    suspend fun setStore(store: String): String {
        val response: ApiResponse = datasource.setStore(store)
        return Json.encodeToString(response)
    }

    suspend fun backStore(): String {
        val response: ApiResponse = datasource.backStore()
        return Json.encodeToString(response)
    }

    suspend fun getIpStatus(): String {
        val response: ApiResponse = datasource.getIpStatus()
        return Json.encodeToString(response)
    }
}
