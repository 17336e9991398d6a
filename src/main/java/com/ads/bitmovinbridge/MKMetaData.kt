/*
 * Carries one metadata entry, whose fields Gson maps from the @SerializedName keys, while Entries
 * is matched by its own field name. Equality and hashing are written out so that Entries is
 * compared by its contents rather than by array identity.
 */
package com.ads.bitmovinbridge

import com.google.gson.annotations.SerializedName

data class MKMetaData (
    @SerializedName("classLabel") val classLabel: String,
    @SerializedName("clientAttributes") val clientAttributes: ClientAttributes?,
    @SerializedName("duration") val duration: Double,
    @SerializedName("endOnNext") val endOnNext: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("startDate") val startDate : Double,
    val Entries: Array<QuartileData?>?
) {
    /**
     * Fields are compared in declaration order, and the first difference returns false; a null
     * argument or one of another class fails the javaClass check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MKMetaData

        if (classLabel != other.classLabel) return false
        if (clientAttributes != other.clientAttributes) return false
        if (duration != other.duration) return false
        if (endOnNext != other.endOnNext) return false
        if (id != other.id) return false
        if (startDate != other.startDate) return false
        // contentEquals treats two null arrays as equal and otherwise compares element by element,
        // using each QuartileData's equals.
        if (!Entries.contentEquals(other.Entries)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = classLabel.hashCode()
        result = 31 * result + (clientAttributes?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + endOnNext.hashCode()
        result = 31 * result + id.hashCode()
        // Truncation keeps hashCode consistent with equals, because equal startDate values
        // truncate to the same Int; for example, 12.3 and 12.9 both contribute 12.
        result = 31 * result + startDate.toInt()
        result = 31 * result + Entries.contentHashCode()
        return result
    }
}
