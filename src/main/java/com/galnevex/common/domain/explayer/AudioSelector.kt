/*
 * Parcelable track description used by this package's listener for both audio and subtitle
 * choices.
 */
package com.galnevex.common.domain.explayer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import java.util.Locale

@Parcelize
data class AudioSelector(
    val code: String,
    val id: String,
    val trackName: String
) : Parcelable {
    val name get() = localeName


    /**
     * An empty code falls back to the capitalized track name; otherwise code "es" gives its
     * display name in the device locale, such as "Spanish" in English.
     */
    private val localeName: String
        get() = if (code.isNotEmpty()) {
            val loc = Locale(code)
            loc.getDisplayName(Locale.getDefault()).capitalize()
        } else trackName.capitalize()

}
