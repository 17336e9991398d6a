package com.galnevex.common.domain.player

object SubtitlesHelper {

    private val SUBTITLES_DISABLED = "off"

    /**
     * "off" signals that the user does not want to see subtitles
     */
    fun isSubtitlesEnabled(subtitleLanguage: String?): Boolean {
        // Null or any other value counts as enabled. Case is ignored.
        return !SUBTITLES_DISABLED.equals(subtitleLanguage, ignoreCase = true)
    }
}
