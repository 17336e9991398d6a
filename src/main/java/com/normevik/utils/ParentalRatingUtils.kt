/*
 * Turns a parental rating level value into user-facing text and into a small badge icon. The three
 * text lookups each take a nullable level and read a string resource through the given Context,
 * and any value they do not match, including null, falls back to the not-rated string. The icon
 * lookup writes to an ImageView instead and reports through its Boolean whether it set an image.
 * All matching compares against the integer value of ParentalRatingLevels entries, not the enum
 * itself.
 */
package com.normevik.utils

import android.content.Context
import android.widget.ImageView
import com.normevik.R
import com.galnevex.common.domain.settings.ParentalRatingLevels

object ParentalRatingUtils {

    /**
     * Returns the short label for a level. Example: a value equal to LEVEL_12.value yields
     * allow_content_12_label, while null, or a value with no branch here such as LEVEL_3.value,
     * yields the not-rated label.
     */
    fun valToLabel(value: Int?, c: Context): String {
        return when (value) {
            ParentalRatingLevels.NOT_RATED.value -> c.getString(R.string.allow_content_NR_label)
            ParentalRatingLevels.LEVEL_TP.value -> c.getString(R.string.allow_content_TP_label)
            ParentalRatingLevels.LEVEL_7.value -> c.getString(R.string.allow_content_7_label)
            ParentalRatingLevels.LEVEL_10.value -> c.getString(R.string.allow_content_10_label)
            ParentalRatingLevels.LEVEL_12.value -> c.getString(R.string.allow_content_12_label)
            ParentalRatingLevels.LEVEL_13.value -> c.getString(R.string.allow_content_13_label)
            ParentalRatingLevels.LEVEL_14.value -> c.getString(R.string.allow_content_14_label)
            ParentalRatingLevels.LEVEL_16.value -> c.getString(R.string.allow_content_16_label)
            ParentalRatingLevels.LEVEL_18.value -> c.getString(R.string.allow_content_18_label)
            ParentalRatingLevels.LEVEL_X.value -> c.getString(R.string.allow_content_X_label)
            // The blocked level reads its own blocked_content resource rather than an
            // allow_content one.
            ParentalRatingLevels.LEVEL_BLOCKED.value -> c.getString(R.string.blocked_content_label)
            else -> c.getString(R.string.allow_content_NR_label)
        }
    }

    /**
     * Same mapping as valToLabel but to the title strings. Keep both lists in step when a level is
     * added, because a missing branch silently shows the not-rated text.
     */
    fun valToTitle(value: Int?, c: Context): String {
        return when (value) {
            ParentalRatingLevels.NOT_RATED.value -> c.getString(R.string.allow_content_NR_title)
            ParentalRatingLevels.LEVEL_TP.value -> c.getString(R.string.allow_content_TP_title)
            ParentalRatingLevels.LEVEL_7.value -> c.getString(R.string.allow_content_7_title)
            ParentalRatingLevels.LEVEL_10.value -> c.getString(R.string.allow_content_10_title)
            ParentalRatingLevels.LEVEL_12.value -> c.getString(R.string.allow_content_12_title)
            ParentalRatingLevels.LEVEL_13.value -> c.getString(R.string.allow_content_13_title)
            ParentalRatingLevels.LEVEL_14.value -> c.getString(R.string.allow_content_14_title)
            ParentalRatingLevels.LEVEL_16.value -> c.getString(R.string.allow_content_16_title)
            ParentalRatingLevels.LEVEL_18.value -> c.getString(R.string.allow_content_18_title)
            ParentalRatingLevels.LEVEL_X.value -> c.getString(R.string.allow_content_X_title)
            ParentalRatingLevels.LEVEL_BLOCKED.value -> c.getString(R.string.blocked_content_title)
            else -> c.getString(R.string.allow_content_NR_title)
        }
    }

    /**
     * There is no NOT_RATED branch here, so a not-rated value reaches the else case and still gets
     * the not-rated message, the same as null or unknown values.
     */
    fun valToMessage(value: Int?, c: Context): String {
        return when (value) {
            ParentalRatingLevels.LEVEL_TP.value -> c.getString(R.string.allow_content_TP_message)
            ParentalRatingLevels.LEVEL_7.value -> c.getString(R.string.allow_content_7_message)
            ParentalRatingLevels.LEVEL_10.value -> c.getString(R.string.allow_content_10_message)
            ParentalRatingLevels.LEVEL_12.value -> c.getString(R.string.allow_content_12_message)
            ParentalRatingLevels.LEVEL_13.value -> c.getString(R.string.allow_content_13_message)
            ParentalRatingLevels.LEVEL_14.value -> c.getString(R.string.allow_content_14_message)
            ParentalRatingLevels.LEVEL_16.value -> c.getString(R.string.allow_content_16_message)
            ParentalRatingLevels.LEVEL_18.value -> c.getString(R.string.allow_content_18_message)
            ParentalRatingLevels.LEVEL_X.value -> c.getString(R.string.allow_content_X_message)
            ParentalRatingLevels.LEVEL_BLOCKED.value -> c.getString(R.string.blocked_content_message)
            else -> c.getString(R.string.allow_content_NR_message)
        }
    }

    /**
     * Sets the badge on the given ImageView for prLevel and returns false when it did. It returns
     * true, leaving the view untouched, for any level without a badge, such as NOT_RATED,
     * LEVEL_BLOCKED or an unknown value. Some levels share a badge with a neighbouring level:
     * LEVEL_3 and LEVEL_4 show the TP badge, LEVEL_8 the 7 badge, LEVEL_15 the 14 badge and
     * LEVEL_17 the 16 badge.
     */
    fun parentalRatingLogos(prLevel: Int, epg_mini_info_prLevel: ImageView): Boolean {
        if (prLevel == ParentalRatingLevels.LEVEL_TP.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_tp)
            return false
        }
        // Each check returns at once, so the first match wins. Order only matters if two levels
        // share a value.
        if (prLevel == ParentalRatingLevels.LEVEL_3.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_tp)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_4.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_tp)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_7.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_7)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_8.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_7)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_10.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_10)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_12.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_12)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_13.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_13)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_14.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_14)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_15.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_14)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_16.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_16)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_17.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_16)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_18.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_18)
            return false
        }
        if (prLevel == ParentalRatingLevels.LEVEL_X.value) {
            epg_mini_info_prLevel.setImageResource(R.drawable.ic_parental_level_x)
            return false
        }
        // Reached only when no check matched, so whatever image the view already had stays in
        // place.
        return true
    }

}
