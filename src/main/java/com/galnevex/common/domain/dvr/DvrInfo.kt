/*
 * Holds DVR quota figures and program lists, and builds display text from them. Each get...Info
 * method formats a string. Its getSpan... twin wraps that string in a SpannableString and styles a
 * prefix. A private ...Size helper finds the prefix length by rebuilding the leading part of the
 * string. Missing numbers or lists count as zero in availableSize, availablePercentage and
 * totalCountOfPrograms.
 */
package com.galnevex.common.domain.dvr

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import com.galnevex.common.domain.CustomTypefaceSpan
import com.galnevex.common.domain.extensions.convertToStringRepresentation
import java.io.Serializable

data class DvrInfo(
    val expired: Boolean? = null,
    val diskFullPercentage: Long? = null,
    val totalQuotaBytes: Long? = null,
    val consumedQuotaBytes: Long? = null,
    val recorded: List<DvrProgram>? = null,
    val recording: List<DvrProgram>? = null,
    val scheduled: List<DvrProgram>? = null,
    val failured: List<DvrProgram>? = null
) : Serializable {
    /**
     * Joins the program count, caller's label, used percentage and readable consumed size, e.g. "3
     * programs, 40% " then the converted bytes.
     */
    fun getUsedInfo(text: String) : String{
        return "${totalCountOfPrograms()} $text, $diskFullPercentage% ${consumedQuotaBytes?.convertToStringRepresentation()}"
    }

    /**
     * Must match the start of getUsedInfo exactly; count 3, text "programs" and 40% give 15, the
     * length of "3 programs, 40%".
     */
    private fun getSpanUsedInfoSize(text: String) : Int {
        return ("${totalCountOfPrograms()} $text" + ", $diskFullPercentage%").length
    }

    fun getSpanUsedInfo(text: String, font: Typeface): SpannableString {
        val boldTypeface: Typeface = Typeface.create(font, Typeface.NORMAL)
        val spannableString = SpannableString(getUsedInfo(text))
        // The span runs from 0 to that length, so only count, label and percentage get the
        // typeface; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        spannableString.setSpan(CustomTypefaceSpan(boldTypeface), 0, getSpanUsedInfoSize(text), SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Matches the start of getAvailableInfo; "Free" with 60% gives 9, the length of "Free, 60%".
     */
    private fun getSpanAvailableInfoSize(text: String): Int {
        return ( "$text, $availablePercentage%").length
    }

    fun getSpanAvailableInfo(text: String, font: Typeface): SpannableString {
        val boldTypeface: Typeface = Typeface.create(font, Typeface.NORMAL)
        val spannableString = SpannableString(getAvailableInfo(text))
        spannableString.setSpan(CustomTypefaceSpan(boldTypeface), 0, getSpanAvailableInfoSize(text), SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    fun getAvailableInfo(text: String): String {
        return "$text, $availablePercentage% ${availableSize.convertToStringRepresentation()}"
    }

    fun getSpanTotalInfo(text: String, font: Typeface): SpannableString {
        val boldTypeface: Typeface = Typeface.create(font, Typeface.NORMAL)
        val spannableString = SpannableString(getTotalInfo(text))
        spannableString.setSpan(CustomTypefaceSpan(boldTypeface), 0, getSpanTotalInfoSize(text), SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Covers the label, consumed size and slash, so the total after the slash is left unstyled in
     * getSpanTotalInfo.
     */
    private fun getSpanTotalInfoSize(text: String): Int {
        return ( "$text ${consumedQuotaBytes?.convertToStringRepresentation()}" +
                "/").length
    }

    fun getTotalInfo(text: String) : String {
        return "$text ${consumedQuotaBytes?.convertToStringRepresentation()}" +
                "/${totalQuotaBytes?.convertToStringRepresentation()}"
    }

    /**
     * Counts recorded, recording and scheduled programs, a null list as 0; failured entries are
     * not counted.
     */
    private fun totalCountOfPrograms(): Int {
        return (recorded?.size ?: 0) + (recording?.size ?: 0) + (scheduled?.size ?: 0)
    }

    /**
     * Free bytes as total minus consumed, nulls as 0; 1000 and 400 give 600.
     */
    private val availableSize: Long
        get() = (totalQuotaBytes ?: 0) - (consumedQuotaBytes ?: 0)

    /**
     * Complement of diskFullPercentage: 40 gives 60, null gives 100.
     */
    val availablePercentage: Long
        get() = 100 - (diskFullPercentage ?: 0)

    /**
     * Makes one rail per non-empty list, in the order recorded, recording, scheduled, failed; null
     * or empty lists are dropped, so the result can be empty.
     */
    fun toDvrRails(): List<DvrRail> {
        return listOfNotNull<DvrRail>(
            if (recorded.isNullOrEmpty()) null else DvrRail(DvrType.RECORDED, recorded),
            if (recording.isNullOrEmpty()) null else DvrRail(DvrType.RECORDING, recording),
            if (scheduled.isNullOrEmpty()) null else DvrRail(DvrType.SCHEDULED, scheduled),
            if (failured.isNullOrEmpty()) null else DvrRail(DvrType.FAILED, failured)
        )
    }
}
