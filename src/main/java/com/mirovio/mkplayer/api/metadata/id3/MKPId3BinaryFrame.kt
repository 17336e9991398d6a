package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

import java.util.Arrays

/**
 * Wrapper for an ID3 frame of unknown/unsupported type
 */
class MKPId3BinaryFrame
/**
 * Creates an instance of MKPID3BinaryFrame with the given frame type (id) and frame body data represented as a byte array.
 *
 * @param id the frame type (name)
 * @param data the frame body data as a byte array
 */
constructor(
        id: String,
        /**
         * The frame body data as a byte array.
         */
        val data: ByteArray
): MKPId3FrameMetadata(id) {

    // The frame id and the body bytes are compared, the bytes by content. Both take part
    // in equals and hashCode here.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3BinaryFrame?
        return this.id == other!!.id && Arrays.equals(this.data, other.data)
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + Arrays.hashCode(this.data)
    }
}
