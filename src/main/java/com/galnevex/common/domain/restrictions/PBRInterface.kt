/*
 * Contract for deciding whether a list of restriction strings blocks playback; the list may be
 * null.
 */
package com.galnevex.common.domain.restrictions

interface PBRInterface {
    fun isPlaybackRestricted(restrictions: List<String>?): Boolean
}
