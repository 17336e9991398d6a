package com.mirovio.mkplayer.api.metadata

import com.mirovio.mkplayer.model.MKMetadata

/**
 * Metadata entry for DASH event message box
 *
 * @property schemeIdUri Identifies the message scheme.
 * @property value Specifies the value for the event.
 * @property durationMs Duration of the event in milliseconds.
 * @property id identifier for this instance of the message
 * @property messageData Body of the message data.
 */
class MKPEventMessageMetadata(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray
) : MKMetadata.Entry {

    companion object {
        internal const val TYPE = "EMSG"
    }

    override val type: String
        get() = TYPE

    /**
     * Hashes messageData by content to match equals below; the default array hash is
     * identity-based and would break hash-map lookups.
     */
    override fun hashCode(): Int {
        var result = schemeIdUri.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (durationMs?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + messageData.contentHashCode()
        return result
    }

    /**
     * A data class would compare the ByteArray by reference, so two identical payloads would be
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MKPEventMessageMetadata

        if (schemeIdUri != other.schemeIdUri) return false
        if (value != other.value) return false
        if (durationMs != other.durationMs) return false
        if (id != other.id) return false
        if (!messageData.contentEquals(other.messageData)) return false

        return true
    }
}
