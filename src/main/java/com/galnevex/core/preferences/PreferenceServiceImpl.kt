package com.galnevex.core.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.PreferenceService.ACCOUNT_NUMBER
import com.galnevex.common.domain.PreferenceService.BOUQUET_ID
import com.galnevex.common.domain.PreferenceService.COUNTY
import com.galnevex.common.domain.PreferenceService.CURRENT_DEVICE
import com.galnevex.common.domain.PreferenceService.CUTV_AVAILABILITY
import com.galnevex.common.domain.PreferenceService.CUTV_ENABLED
import com.galnevex.common.domain.PreferenceService.EVERGENT_TOKEN
import com.galnevex.common.domain.PreferenceService.FCM_TOKEN
import com.galnevex.common.domain.PreferenceService.KIDS_PROFILES
import com.galnevex.common.domain.PreferenceService.MAX_DEVICES_REACHED
import com.galnevex.common.domain.PreferenceService.PARENTAL_LEVEL
import com.galnevex.common.domain.PreferenceService.PARENTAL_RATING
import com.galnevex.common.domain.PreferenceService.PASSWORD
import com.galnevex.common.domain.PreferenceService.PROFILE_DOMAIN
import com.galnevex.common.domain.PreferenceService.PROFILE_DOMAIN_ID
import com.galnevex.common.domain.PreferenceService.PROFILE_IP_STATUS
import com.galnevex.common.domain.PreferenceService.SECURE_ID
import com.galnevex.common.domain.PreferenceService.SELECTED_ENV
import com.galnevex.common.domain.PreferenceService.SETTINGS_TOKEN
import com.galnevex.common.domain.PreferenceService.SKIN
import com.galnevex.common.domain.PreferenceService.SM_OFFER
import com.galnevex.common.domain.PreferenceService.STOV_ENABLED
import com.galnevex.common.domain.PreferenceService.TERMINAL_ID
import com.galnevex.common.domain.PreferenceService.TOKEN
import com.galnevex.common.domain.PreferenceService.TOKEN_COMPASS
import com.galnevex.common.domain.PreferenceService.TOKEN_MEDIALIVE
import com.galnevex.common.domain.PreferenceService.TOKEN_OTT
import com.galnevex.common.domain.PreferenceService.USERNAME
import com.galnevex.common.domain.PreferenceService.USER_CREDIT
import com.galnevex.common.domain.PreferenceService.USER_DISCTRICT
import com.galnevex.common.domain.PreferenceService.USER_PROVINCE
import com.galnevex.common.domain.PreferenceService.USER_STATUS
import com.galnevex.common.domain.Resource
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.login.ProfileIpStatus
import com.galnevex.common.domain.login.UserStatus
import java.util.Locale
import java.util.UUID

/**
 * Implementation of the [PreferenceService] interface that handles shared preferences.
 *
 * @property sharedPreferences The shared preferences instance to use for data storage.
 * @property clientConfigurationProvider The client configuration provider to get default values.
 * @property gson The Gson instance for serializing and deserializing JSON data.
 */
class PreferenceServiceImpl(
    private val sharedPreferences: SharedPreferences,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val gson: Gson,
) : PreferenceService {
    /**
     * Saves a string preference with the specified key.
     *
     * @param key The key to associate with the preference.
     * @param value The value to be saved as a preference.
     */
    override fun savePreference(
        key: String,
        value: String?,
    ) {
        val editor = sharedPreferences.edit()
        // Under the SharedPreferences contract, a null value removes the key, so
        // getPreference(key) then returns null.
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Saves a boolean preference with the specified key.
     *
     * @param key The key to associate with the preference.
     * @param value The value to be saved as a preference.
     */
    override fun savePreference(
        key: String,
        value: Boolean,
    ) {
        val editor = sharedPreferences.edit()
        // apply() updates memory at once and writes to disk in the background. A process kill
        // right after this call can lose the value.
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Saves a float preference with the specified key.
     *
     * @param key The key to associate with the preference.
     * @param value The value to be saved as a preference.
     */
    override fun savePreference(
        key: String,
        value: Double,
    ) {
        val editor = sharedPreferences.edit()
        // Stored as a 32-bit float, so precision is lost on read-back. For example, 0.1 comes back
        // as 0.10000000149011612 and 123456789.0 comes back as 123456792.0.
        editor.putFloat(key, value.toFloat())
        editor.apply()
    }

    /**
     * Saves an integer preference with the specified key.
     *
     * @param key The key to associate with the preference.
     * @param value The value to be saved as a preference.
     */
    override fun savePreference(
        key: String,
        value: Int,
    ) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Saves a long preference with the specified key.
     *
     * @param key The key to associate with the preference.
     * @param value The value to be saved as a preference.
     */
    override fun savePreference(
        key: String,
        value: Long,
    ) {
        // Reading this key with any getter other than getLong throws ClassCastException.
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /**
     * Retrieves a string preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @return The value associated with the preference, or null if not found.
     */
    override fun getPreference(key: String): String? = sharedPreferences.getString(key, null)

    /**
     * Retrieves an integer preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @param defaultValue The default value to return if the preference is not found.
     * @return The value associated with the preference, or the default value if not found.
     */
    override fun getPreference(
        key: String,
        defaultValue: Int,
    ): Int = sharedPreferences.getInt(key, defaultValue)

    /**
     * Retrieves a string preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @param default The default value to return if the preference is not found.
     * @return The value associated with the preference, or the default value if not found.
     */
    override fun getPreference(
        key: String,
        default: String,
    ): String = sharedPreferences.getString(key, null) ?: default

    /**
     * Retrieves a double preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @param defaultValue The default value to return if the preference is not found.
     * @return The value associated with the preference, or the default value if not found.
     */
    override fun getPreference(
        key: String,
        defaultValue: Double?,
    ): Double? = sharedPreferences.getFloat(key, -1f).takeIf { it != -1f }?.toDouble() ?: defaultValue

    /**
     * Retrieves a long preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @param defaultValue The default value to return if the preference is not found.
     * @return The value associated with the preference, or the default value if not found.
     */
    override fun getPreference(
        key: String,
        defaultValue: Long?,
    ): Long = sharedPreferences.getLong(key, defaultValue ?: 0L)

    /**
     * Retrieves a boolean preference with the specified key.
     *
     * @param key The key associated with the preference.
     * @param defaultValue The default value to return if the preference is not found.
     * @return The value associated with the preference, or the default value if not found.
     */
    override fun getPreference(
        key: String,
        defaultValue: Boolean,
    ): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    /**
     * Saves the [ProfileDomain] object as a JSON string in shared preferences.
     *
     * @param profileDomain The [ProfileDomain] object to save.
     */
    override fun saveProfileDomain(profileDomain: ProfileDomain) {
        // An empty id skips both writes, so any previously saved profile stays in place. The JSON
        // and the id are written in two separate edits.
        if (profileDomain.id.isNotEmpty()) {
            savePreference(PROFILE_DOMAIN, gson.toJson(profileDomain))
            savePreference(PROFILE_DOMAIN_ID, profileDomain.id)
        }
    }

    /**
     * Retrieves the [ProfileDomain] object from shared preferences.
     * If the object is not found or an error occurs during deserialization, null is returned.
     *
     * @return The [ProfileDomain] object if found, or null if not found or an error occurs.
     */
    override fun getProfileDomain(): ProfileDomain? =
        try {
            // Gson returns null for a null string, so a missing key yields null without throwing.
            gson.fromJson(getPreference(PROFILE_DOMAIN), ProfileDomain::class.java)
        } catch (e: Exception) {
            // Removing both keys means malformed JSON is parsed at most once, and the stored ID
            // never outlives the profile it came from.
            removePreference(PROFILE_DOMAIN)
            removePreference(PROFILE_DOMAIN_ID)
            null
        }

    /**
     * Removes the preference associated with the specified key.
     *
     * @param key The key associated with the preference to remove.
     */
    override fun removePreference(key: String) {
        val editor = sharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Removes all user token-related data from shared preferences.
     */
    override fun removeTokenData() {
        // All removals share one editor, so they are applied together. This list also clears
        // MAX_DEVICES_REACHED, which removeAllUserData keeps. Keys not listed here, such as
        // SECURE_ID, SELECTED_ENV and CUTV_AVAILABILITY, survive.
        val editor = sharedPreferences.edit()
        editor.remove(TOKEN)
        editor.remove(EVERGENT_TOKEN)
        editor.remove(USERNAME)
        editor.remove(ACCOUNT_NUMBER)
        editor.remove(PASSWORD)
        editor.remove(COUNTY)
        editor.remove(TOKEN_OTT)
        editor.remove(STOV_ENABLED)
        editor.remove(CUTV_ENABLED)
        editor.remove(USER_CREDIT)
        editor.remove(TERMINAL_ID)
        editor.remove(PROFILE_DOMAIN)
        editor.remove(PROFILE_DOMAIN_ID)
        editor.remove(PARENTAL_LEVEL)
        editor.remove(USER_STATUS)
        editor.remove(USER_DISCTRICT)
        editor.remove(USER_PROVINCE)
        editor.remove(MAX_DEVICES_REACHED)
        editor.apply()
    }

    /**
     * Removes all user-related data from shared preferences.
     */
    override fun removeAllUserData() {
        // Removes more keys than removeTokenData, such as FCM_TOKEN, SKIN and PARENTAL_RATING, but
        // not MAX_DEVICES_REACHED. A new user-scoped key must be added here to be cleared on full
        // logout.
        val editor = sharedPreferences.edit()
        editor.remove(TOKEN)
        editor.remove(EVERGENT_TOKEN)
        editor.remove(COUNTY)
        editor.remove(USERNAME)
        editor.remove(ACCOUNT_NUMBER)
        editor.remove(PASSWORD)
        editor.remove(TOKEN_OTT)
        editor.remove(SETTINGS_TOKEN)
        editor.remove(BOUQUET_ID)
        editor.remove(TOKEN_MEDIALIVE)
        editor.remove(CURRENT_DEVICE)
        editor.remove(TOKEN_COMPASS)
        editor.remove(STOV_ENABLED)
        editor.remove(CUTV_ENABLED)
        editor.remove(SM_OFFER)
        editor.remove(FCM_TOKEN)
        editor.remove(USER_CREDIT)
        editor.remove(TERMINAL_ID)
        editor.remove(PROFILE_DOMAIN)
        editor.remove(PROFILE_DOMAIN_ID)
        editor.remove(SKIN)
        editor.remove(PARENTAL_LEVEL)
        editor.remove(PARENTAL_RATING)
        editor.remove(USER_STATUS)
        editor.remove(USER_DISCTRICT)
        editor.remove(USER_PROVINCE)
        editor.apply()
    }

    /**
     * Removes the user token and county information from shared preferences.
     */
    override fun removeUserTokenAndCounty() {
        val editor = sharedPreferences.edit()
        // Only the token, county and terminal keys are removed. USERNAME, PASSWORD and the profile
        // keys remain.
        editor.remove(TOKEN)
        editor.remove(EVERGENT_TOKEN)
        editor.remove(COUNTY)
        editor.remove(TERMINAL_ID)
        editor.apply()
    }

    /**
     * Retrieves the parental level preference from shared preferences.
     *
     * @return The parental level preference, or the configured default rating if not found.
     */
    override fun getParentalLevel(): Int {
        val parentalLevels = clientConfigurationProvider.getAvailableAllowedContentParentalContent()
        // A level not yet saved falls back to the configured default rating before the
        // allowed-list check runs.
        var level = sharedPreferences.getInt(PARENTAL_LEVEL, clientConfigurationProvider.getDefaultRating())
        // An empty allowed list means any stored or default level is returned unchanged.
        if (parentalLevels.isNotEmpty() && !parentalLevels.contains(level)) {
            // Picks the nearest allowed level below the stored one. With allowed [0, 7, 12, 16,
            // 18] and stored 15, the candidates are [0, 7, 12], so 12 is returned.
            // The default-rating fallback is not checked against the allowed list.
            level = parentalLevels.filter { it < level }.maxOrNull()
                ?: clientConfigurationProvider.getDefaultRating()
        }
        return level
    }

    /**
     * Sets the parental level preference in shared preferences.
     *
     * @param level The parental level to set.
     */
    override fun setParentalLevel(level: Int) {
        val editor = sharedPreferences.edit()
        var newLevel = level
        val parentalLevels = clientConfigurationProvider.getAvailableAllowedContentParentalContent()
        if (parentalLevels.isNotEmpty() && !parentalLevels.contains(level)) {
            // Same mapping as getParentalLevel, applied before storing. With allowed [0, 7, 12,
            // 16, 18], setting 15 stores 12, and setting -1 stores the default rating.
            newLevel = parentalLevels.filter { it < level }.maxOrNull()
                ?: clientConfigurationProvider.getDefaultRating()
        }
        editor.putInt(PARENTAL_LEVEL, newLevel)
        editor.apply()
    }

    /**
     * Sets the user status preference in shared preferences.
     *
     * @param userStatus The user status to set.
     */
    override fun setUserStatus(userStatus: UserStatus) {
        val editor = sharedPreferences.edit()
        // Stored as an Int. getUserStatus passes 0 to UserStatus.fromInt when nothing has been
        // saved.
        editor.putInt(USER_STATUS, userStatus.toInt())
        editor.apply()
    }

    /**
     * Retrieves the user status preference from shared preferences.
     *
     * @return The user status preference.
     */
    override fun getUserStatus(): UserStatus =
        UserStatus.fromInt(
            getPreference(
                USER_STATUS,
                0,
            ),
        )

    /**
     * Removes all preferences from the shared preferences.
     */
    override fun removeAll() {
        val editor = sharedPreferences.edit()
        // Clears every key, including SECURE_ID and SELECTED_ENV, so getUniqueAndroidId produces a
        // new ID afterwards.
        editor.clear().apply()
    }

    /**
     * Removes all preferences from the shared preferences and commits the changes.
     */
    override fun removeAllInteraction() {
        val editor = sharedPreferences.edit()
        // commit() writes to disk synchronously and blocks the calling thread until it is done.
        // removeAll uses apply() instead, which writes in the background.
        editor.clear().commit()
    }

    /**
     * Retrieves the CU enabled preference from shared preferences.
     *
     * @return The CU enabled preference, or false if not found.
     */
    override fun getCuEnabled(): Boolean = sharedPreferences.getBoolean(CUTV_ENABLED, false)

    /**
     * Sets the CU enabled preference in shared preferences.
     *
     * @param value The CU enabled value to set.
     */
    override fun setCuEnabled(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(CUTV_ENABLED, value)
        editor.apply()
    }

    /**
     * Retrieves the CU availability in milliseconds preference from shared preferences.
     *
     * @return The CU availability in milliseconds, or null if not found.
     */
    override fun getCuAvailabilityInMillis(): Long? = sharedPreferences.getLong(CUTV_AVAILABILITY, -1).takeIf { it >= 0 }

    /**
     * Sets the CU availability in milliseconds preference in shared preferences.
     *
     * @param value The CU availability value to set.
     */
    override fun setCuAvailabilityInMillis(value: Long?) {
        val editor = sharedPreferences.edit()
        // Null is stored as -1, which the getter treats as absent. Any negative value passed in
        // also reads back as null.
        editor.putLong(CUTV_AVAILABILITY, value ?: -1)
        editor.apply()
    }

    /**
     * Retrieves the STOV enabled preference from shared preferences.
     *
     * @return The STOV enabled preference, or false if not found.
     */
    override fun getStovEnabled(): Boolean = sharedPreferences.getBoolean(STOV_ENABLED, false)

    /**
     * Sets the STOV enabled preference in shared preferences.
     *
     * @param value The STOV enabled value to set.
     */
    override fun setStovEnabled(value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(STOV_ENABLED, value)
        editor.apply()
    }

    /**
     * Retrieves the saved province preference from shared preferences.
     *
     * @return The saved province preference, or null if not found.
     */
    override fun getProvince(): String? = sharedPreferences.getString(USER_PROVINCE, null)

    /**
     * Sets the province preference in shared preferences.
     *
     * @param value The province value to set.
     */
    override fun setProvince(value: String?) {
        val editor = sharedPreferences.edit()
        // Passing null removes the key rather than storing an empty value.
        editor.putString(USER_PROVINCE, value)
        editor.apply()
    }

    /**
     * Retrieves the saved district preference from shared preferences.
     *
     * @return The saved district preference, or null if not found.
     */
    override fun getDistrict(): String? = sharedPreferences.getString(USER_DISCTRICT, null)

    /**
     * Sets the district preference in shared preferences.
     *
     * @param value The district value to set.
     */
    override fun setDistrict(value: String?) {
        val editor = sharedPreferences.edit()
        // Passing null removes the key rather than storing an empty value.
        editor.putString(USER_DISCTRICT, value)
        editor.apply()
    }

    /**
     * Retrieves or generates a unique Android ID.
     *
     * @param context The application context.
     * @return The unique Android ID.
     */
    @SuppressLint("HardwareIds")
    override fun getUniqueAndroidId(context: Context): String? {
        // Once saved, the ID is reused on every call until the preferences are cleared. The
        // removeTokenData and removeAllUserData key lists leave it in place.
        val currentId = sharedPreferences.getString(SECURE_ID, null)
        return if (currentId.isNullOrEmpty()) {
            val newId =
                try {
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        ?.takeIf { it.isNotEmpty() }
                        ?: throw Exception()
                } catch (e: Exception) {
                    // A random fallback only stays stable while it is persisted. After a clear, a
                    // new UUID is generated and the device appears as a new one.
                    UUID.randomUUID().toString()
                }
            savePreference(SECURE_ID, newId)
            newId
        } else {
            currentId
        }
    }

    /**
     * Determines whether the current profile is a kids profile.
     *
     * The stored profile's type, upper-cased, is compared with [KIDS_PROFILES].
     * A missing profile or type is treated as an empty type.
     *
     * @return `true` if the profile type matches the kids profile identifier, `false` otherwise.
     */
    override fun getIsKidsProfile(): Boolean {
        val profileDomain = getProfileDomain()
        val profileType = profileDomain?.type ?: ""
        // Locale.ROOT keeps the upper-casing independent of the device language. Under a Turkish
        // locale, "i" would otherwise map to "İ" and the comparison would fail.
        return profileType.uppercase(Locale.ROOT) == KIDS_PROFILES
    }

    /**
     * Saves the selected environment resource to shared preferences.
     *
     * The environment is serialized to JSON and stored in preferences only if the provided
     * resource contains a non-empty `id` field. The serialization is performed using Gson.
     *
     * @param resource The `Resource` object representing the selected environment to be saved.
     *                 Only environments with a valid, non-empty ID will be stored.
     */
    override fun saveEnvironment(resource: Resource) {
        if (resource.id.isNotEmpty()) {
            savePreference(SELECTED_ENV, gson.toJson(resource))
        }
    }

    /**
     * Retrieves the previously saved environment resource from shared preferences.
     *
     * The method attempts to deserialize the stored JSON string back into a `Resource` object.
     * If an error occurs during deserialization, the stored profile domain preferences
     * are cleared, and `null` is returned.
     *
     * @return The `Resource` object representing the selected environment,
     *         or `null` if no valid environment data is found.
     */
    override fun getEnvironment(): Resource? =
        try {
            // A missing key yields null through Gson without throwing.
            gson.fromJson(getPreference(SELECTED_ENV), Resource::class.java)
        } catch (e: Exception) {
            removePreference(PROFILE_DOMAIN)
            removePreference(PROFILE_DOMAIN_ID)
            null
        }

    @SuppressLint("RestrictedApi")
    override fun saveProfileIpStatus(ipStatus: ProfileIpStatus) {
        // Serialized with a default Gson instance rather than the injected one. getProfileIpStatus
        // reads it back with a default instance too, so the two must stay matched.
        savePreference(PROFILE_IP_STATUS, Gson().toJson(ipStatus))
    }

    override fun getProfileIpStatus(): ProfileIpStatus? {
        val currentJson = getPreference(PROFILE_IP_STATUS)
        if (currentJson != null) {
            val gson = Gson()
            return try {
                // On malformed JSON, null is returned but the stored value is kept, so every call
                // parses it again.
                gson.fromJson<ProfileIpStatus>(currentJson, object : TypeToken<ProfileIpStatus>() {}.type)
            } catch (e: Exception) {
                null
            }
        }
        return null
    }
}
