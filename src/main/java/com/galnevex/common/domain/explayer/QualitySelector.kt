/*
 * Parcelable quality option holding an optional id, bitrate and frame size.
 */
package com.galnevex.common.domain.explayer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QualitySelector(
    val qualityId: String? = null,
    val bitrate: Int,
    val height: Int,
    val width: Int
) : Parcelable {
    val name get() = localeName

    /**
     * Built only from height, so a 1280x720 option yields "720p".
     */
    private val localeName
        get() = "${height}p"
}
