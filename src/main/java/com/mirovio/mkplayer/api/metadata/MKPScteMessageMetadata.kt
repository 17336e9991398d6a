package com.mirovio.mkplayer.api.metadata

import com.mirovio.mkplayer.model.MKMetadata

/**
 * Metadata entry for raw video ad message defined by SCTE-35
 */
class MKPScteMessageMetadata(
    val key: String,
    val value: String?
) : MKMetadata.Entry {
    /**
     * There is no equals override, so two instances compare by identity.
     */
    override val type: String
        get() = TYPE

    companion object {
        internal const val TYPE = "SCTE"
    }
}
