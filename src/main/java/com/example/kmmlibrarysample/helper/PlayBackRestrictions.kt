/*
 * Turns a list of entitlement strings into lowercased restriction keys using a JSON map read from
 * LocalStorageManager, then answers playback, recording, download and catchup questions by
 * checking those keys against shared Controller state. The constructor builds pbrs once through
 * cleaner. Every check reads pbrs, and isBlackout can append to it, so checks made after
 * isBlackout see the added key. If no stored config exists, or it decodes to an empty map, the raw
 * entitlements are used as keys unchanged.
 */
package com.example.kmmlibrarysample.helper

import com.example.kmmlibrarysample.entity.UserServices
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.datetime.Instant
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class PlayBackRestrictions(val entitlements: List<String>) {
    private var pbrs: MutableList<String> = cleaner()

    /**
     * toSet keeps first-seen order, so duplicates such as a second blackout_channel collapse
     * without reordering.
     */
    val PBRs: List<String>
        get() = pbrs.toSet().toList()

    /**
     * Location rules are checked before device rules, and either one blocking makes this false.
     */
    fun isPlayable(): Boolean {
        if (!locationBasedRules())
            return false
        else if (!deviceTypeRules())
            return false

        return true
    }

    fun enableRecording() = recordingRules()

    fun isDownloadable() = downloadRules()

    /**
     * Both the recentlyAiredFullGuide feature and the catchup service feature must be present
     * before any rule is checked.
     */
    fun isCatchUpEnabled(catchupStartUTC: String?, catchupEndUTC: String?): Boolean {
        if (!Controller.bootstrap.features.contains("recentlyAiredFullGuide")) {
            return false
        } else {
            Controller.bootstrap.features.contains(UserServices.catchup.toString())
            if (!Controller.bootstrap.features.contains(UserServices.catchup.toString())) {
                return false
            }
        }

        when {
            // catchup_allowed overrides the blocking rules below
            pbrs.contains("catchup_allowed") -> {
            }

            // Because when stops at the first matching branch, catchup_blocked only applies when
            // catchup_allowed is absent.
            pbrs.contains("catchup_blocked") ->
                return false

            pbrs.contains("recentlyaired_blocked") ->
                return false
        }

        when {
            // Both times must be non-null and parse to a positive epoch instant, so
            // "1970-01-01T00:00:00Z" gives 0 and is rejected; Instant.parse throws on a malformed
            // string.
            catchupStartUTC == null ->
                return false

            Instant.parse(catchupStartUTC).toEpochMilliseconds() <= 0 ->
                return false

            catchupEndUTC == null ->
                return false

            Instant.parse(catchupEndUTC).toEpochMilliseconds() <= 0 ->
                return false
        }

        return true
    }

    /**
     * isProxy is nullable, and both null and false leave pbrs unchanged.
     */
    fun isBlackout() {
        if (Controller.isProxy() == true) {
            pbrs.add("blackout_channel")
        }
    }

    private fun cleaner(): MutableList<String> {
        val pbrEntitlements = mutableListOf<String>()
        val jsonString = LocalStorageManager().getPBRsConfig() ?: "{}"
        // Invalid JSON, or a value that is not a string-to-string-list map, makes decodeFromString
        // throw during construction.
        val pbrMap = Json.decodeFromString<Map<String, List<String>>>(jsonString)

        if (pbrMap.isEmpty()) {
            // The fallback keys keep their original case, unlike mapped keys.
            return this.entitlements.toMutableList()
        }

        // A key is kept when any of its listed values is an entitlement, so
        // {"Download_Blocked":["a","b"]} with entitlements ["b"] yields "download_blocked".
        pbrMap.forEach() { key, values ->
            val match = values.any { this.entitlements.contains(it) }
            if (match)
                pbrEntitlements.add(key.lowercase())
        }

        return pbrEntitlements
    }

    // Device Type Rules - desktop_blocked, ios_blocked, android_blocked
    private fun deviceTypeRules(): Boolean {
        val deviceType = Controller.deviceType

        // Matching is a case-insensitive substring test, so desktop_blocked applies to any device
        // type containing "web".
        if (pbrs.contains("desktop_blocked") && deviceType.lowercase().contains("web"))
            return false

        if (pbrs.contains("ios_blocked") && deviceType.lowercase().contains("ios"))
            return false

        if (pbrs.contains("android_blocked") && deviceType.lowercase().contains("android"))
            return false

        return true
    }

    // Location Based Rules = outofcountry_blocked, outofhome_blocked
    private fun locationBasedRules(): Boolean {
        // Any value other than exactly "Yes", including null, counts as out of country or out of
        // home.
        if (pbrs.contains("outofcountry_blocked") && Controller.inCountry != "Yes")
            return false

        return !(pbrs.contains("outofhome_blocked") && Controller.inHome != "Yes")
    }

    // Recording Rules - local_record_blocked, record_blocked
    private fun recordingRules(): Boolean {
        val deviceType = Controller.deviceType
        // With DVR disabled, recording is always allowed; set-top boxes check only
        // local_record_blocked, and all other devices check only record_blocked.
        if (Controller.dvrEnabled) {
            return if (deviceType.lowercase().contains("stb")) {
                !pbrs.contains("local_record_blocked")
            } else {
                !pbrs.contains("record_blocked");
            }
        }

        return true
    }

    // Download Rules - download_blocked
    private fun downloadRules() = !pbrs.contains("download_blocked")
}
