package com.mirovio.mkplayer.api.metadata

import com.mirovio.mkplayer.model.MKMetadata

/**
 * Metadata entry for HLS EXT-X-DATERANGE attributes
 *
 * @property id A string value assigned to the DATERANGE, required
 * @property classLabel A string value identifies the class of DATERANGE tags,
 *   can be null
 * @property startDate Start date of the DATERANGE tag,
 *   required
 * @property duration A duration of the DATERANGE tag,
 *   can be null
 * @property plannedDuration The duration that the DATERANGE it describes will have,
 *   can be null.
 * @property endOnNext indicates that the end date is the same as the start date of
 *   the following DATERANGE tag of the same class, can be null
 */

data class MKPDaterangeMetadata(
    val id: String,
    val classLabel: String?,
    val startDate: Double,
    val duration: Double?,
    val plannedDuration: Double?,
    val endOnNext: Boolean?,
    val clientAttributes: Map<String, String?>?
) : MKMetadata.Entry {

    /**
     * As a data class, equals and hashCode cover every constructor field; clientAttributes may be
     * null and may map keys to null.
     */
    companion object {
        internal const val TYPE = "DATERANGE"
    }

    /**
     * Constant for the class, so entries are told apart by type.
     */
    override val type: String
        get() = TYPE
}
