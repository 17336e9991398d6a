package com.mirovio.mkplayer.api.metadata

import com.mirovio.mkplayer.model.MKMetadata

/**
 * Metadata entry for an ID3 frame
 *
 * @property id Metadata Id
 */
abstract class MKPId3FrameMetadata(val id: String) : MKMetadata.Entry {

    companion object {
        internal const val TYPE = "ID3"
    }

    /**
     * Every subclass reports the ID3 type; only id is common to them.
     */
    override val type: String
        get() = TYPE
}
