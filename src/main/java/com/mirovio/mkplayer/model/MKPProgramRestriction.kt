/*
 * Turns a program's entitlement flags, together with the device's current state (connection type,
 * device kind, root status, home network), into a list of restriction enums. It also maps each
 * enum to a user-facing message. getProgramRestrictions builds the list and getMessage supplies
 * the text for one entry. The context held by the class is only read during the connection-type
 * lookups.
 */
package com.mirovio.mkplayer.model

import android.content.Context
import com.mirovio.mkplayer.net.model.ProgramEntitlements
import com.mirovio.mkplayer.util.MKUtil

/**
 * The context is passed to MKUtil.getConnectionType each time a network-related flag is checked.
 */
class MKPProgramRestriction(var context: Context) {
    /**
     * Restriction code and message holders; neither method in this class reads or writes them.
     */
    var code: Int? = null
    var message: String? = null

    /***
     * Return the corresponding error message for error code
     *
     * @param code Error code assigned to any particular restriction
     * @return Error Message
     */
    fun getMessage(code: ProgramRestrictions): String {
        // The when is an expression over the enum, so it must cover every constant; adding a
        // ProgramRestrictions value without a branch here fails to compile.
        return when (code) {
            ProgramRestrictions.WIFI -> "Playback is not allowed over WiFi network."
            ProgramRestrictions.CELLULAR -> "Playback is not allowed over Cellular network."
            ProgramRestrictions.PHONE -> "Playback is not allowed on mobile devices."
            ProgramRestrictions.TABLET -> "Playback is not allowed on tablet devices."
            ProgramRestrictions.STB -> "Playback is not allowed on STB devices."
            ProgramRestrictions.JAILBROKEN -> "Playback is not allowed on Rooted devices"
            ProgramRestrictions.OUTOFHOME -> "Playback is not allowed outside of home network coverage."
            ProgramRestrictions.ANDROID -> "Playback is not allowed on android mobile."
            ProgramRestrictions.OFFLINE_PLAYBACK -> "Playback is not allowed when offline. Blocks download for this program"
            ProgramRestrictions.PAUSE -> "Pause is not allowed for this program."
            ProgramRestrictions.RESUME -> "Resume is not allowed for this program."
            ProgramRestrictions.FASTFORWARD -> "Fast-forward is not allowed for this program."
            ProgramRestrictions.SEEKFORWARD -> "Seek/Skip forward is not allowed for this program."
            ProgramRestrictions.REWIND -> "Rewind is not allowed for this program."
            ProgramRestrictions.SEEKBACKWARD -> "Seek/Skip backward is not allowed for this program."
            ProgramRestrictions.RESTART -> "Restart is not allowed for this program."
            ProgramRestrictions.TIMESHIFT -> "Pause/Resume/Restart/Seek/Skip not allowed for this program."
            ProgramRestrictions.CASTING -> "Casting is not allowed for this program."
            ProgramRestrictions.EXTENDEDDISPLAY -> "Playback is not allowed over extended display."
        }
    }

    /**
     * Each check appends at most one entry, so the list order follows the check order below rather
     * than the enum codes. With null entitlements every comparison is false and the result is
     * empty. The download flag defaults to false, which keeps OFFLINE_PLAYBACK out unless a caller
     * asks for it.
     */
    internal fun getProgramRestrictions(
        entitlements: ProgramEntitlements?,
        download: Boolean = false
    ): List<ProgramRestrictions> {

        val programRestrictionList: MutableList<ProgramRestrictions> = mutableListOf()

        if (entitlements?.an == true) {
            programRestrictionList.add(ProgramRestrictions.ANDROID)
        }
        // Connection type 1 is Wi-Fi
        if (entitlements?.wf == true
            && (MKUtil.getConnectionType(context) == 1)
        ) {
            programRestrictionList.add(ProgramRestrictions.WIFI)
        }
        // Connection type 0 is cellular
        if (entitlements?.th == true
            && (MKUtil.getConnectionType(context) == 0)
        ) {
            programRestrictionList.add(ProgramRestrictions.CELLULAR)
        }
        // Both th and fh map to CELLULAR, so when both are set on a cellular connection the list
        // holds CELLULAR twice; each check queries the connection type again.
        if (entitlements?.fh == true
            && (MKUtil.getConnectionType(context) == 0)
        ) {
            programRestrictionList.add(ProgramRestrictions.CELLULAR)
        }
        // Device-type checks need both the entitlement flag and the matching MKUtil result; a flag
        // set for a different device kind adds nothing.
        if (entitlements?.phone_blocked == true && MKUtil.isPhone()) {
            programRestrictionList.add(ProgramRestrictions.PHONE)
        }
        if (entitlements?.tb == true && MKUtil.isTablet()) {
            programRestrictionList.add(ProgramRestrictions.TABLET)
        }
        if (entitlements?.sb == true && MKUtil.isTV()) {
            programRestrictionList.add(ProgramRestrictions.STB)
        }
        if (entitlements?.jb == true && MKUtil.isRootedDevice()) {
            programRestrictionList.add(ProgramRestrictions.JAILBROKEN)
        }

        // Unlike the other flags, rw and fw restrict when explicitly false: rw == false adds
        // REWIND, while a missing (null) rw adds nothing.
        if (entitlements?.rw == false) {
            programRestrictionList.add(ProgramRestrictions.REWIND)
        }
        if (entitlements?.fw == false) {
            programRestrictionList.add(ProgramRestrictions.FASTFORWARD)
        }
        if (entitlements?.pb == true) {
            programRestrictionList.add(ProgramRestrictions.PAUSE)
        }
        if (entitlements?.rb == true) {
            programRestrictionList.add(ProgramRestrictions.RESUME)
        }
        if (entitlements?.sf == true) {
            programRestrictionList.add(ProgramRestrictions.SEEKFORWARD)
        }
        if (entitlements?.sr == true) {
            programRestrictionList.add(ProgramRestrictions.SEEKBACKWARD)
        }
        if (entitlements?.rn == true) {
            programRestrictionList.add(ProgramRestrictions.RESTART)
        }
        if (entitlements?.ts == true) {
            programRestrictionList.add(ProgramRestrictions.TIMESHIFT)
        }
        // hi and av both map to EXTENDEDDISPLAY, so the entry appears twice when both are true.
        if (entitlements?.hi == true) {
            programRestrictionList.add(ProgramRestrictions.EXTENDEDDISPLAY)
        }
        if (entitlements?.av == true) {
            programRestrictionList.add(ProgramRestrictions.EXTENDEDDISPLAY)
        }
        if (entitlements?.cx == true) {
            programRestrictionList.add(ProgramRestrictions.CASTING)
        }
        // Example: dl true with download false adds nothing, while dl true with download true adds
        // OFFLINE_PLAYBACK.
        if (entitlements?.dl == true && download) {
            programRestrictionList.add(ProgramRestrictions.OFFLINE_PLAYBACK)
        }
        // This check restricts when the device-side test is false: oh true while not in home adds
        // OUTOFHOME.
        if (entitlements?.oh == true && !MKUtil.isInHome()) {
            programRestrictionList.add(ProgramRestrictions.OUTOFHOME)
        }
        return programRestrictionList
    }

    /***
     * List of all possible restriction cases and their corresponding error code enums
     *
     * @property value Restriction code
     */
    @Suppress("unused")
    enum class ProgramRestrictions(val value: Int) {
        //Error codes in 100 category
        WIFI(100),
        CELLULAR(101),
        PHONE(102),
        TABLET(103),
        STB(104),
        JAILBROKEN(105),
        OUTOFHOME(106),
        ANDROID(107),

        /**
         * The only 100-range code that depends on the download argument rather than on device or
         * network state.
         */
        OFFLINE_PLAYBACK(108),

        //Error codes in 200 category
        REWIND(200),
        FASTFORWARD(201),
        PAUSE(202),
        RESUME(203),
        SEEKFORWARD(204),
        SEEKBACKWARD(205),
        RESTART(206),
        TIMESHIFT(207),
        CASTING(208),

        //Error codes in the 300 category
        EXTENDEDDISPLAY(300),
    }
}
