package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

import java.util.Arrays

/**
 * Attached picture frame; its frame ID is always "APIC". Equality and hash cover all four fields,
 * and the picture bytes are compared by content.
 */
class MKPId3ApicFrame
/**
 * Creates an instance of MKPID3ApicFrame, a frame type used in the player to wrap attached picture/artwork metadata.
 *
 * @param mimeType    the MIME type of the encoded picture data, e.g. "image/png"
 * @param description the human readable text description of the image.
 * @param pictureType a numeric value defining the content of the picture/image.
 * @param pictureData the binary image data represented as a byte array.
 */
constructor(
        /**
         * The MIME type of the encoded picture data, e.g. "image/png"
         */
        public val mimeType: String?,
        /**
         * The human readable text description of the image.
         */
        public val description: String?,
        /**
         * A numeric value defining the content of the picture/image.
         */
        public val pictureType: Int,
        /**
         * The binary image data
         */
        public val pictureData: ByteArray) : MKPId3FrameMetadata(ID) {

    // Equal only to another MKPId3ApicFrame whose fields match. A null string matches only null,
    // and pictureData is compared byte by byte, not by reference.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        // The class check above has already ruled out null, so the !! below cannot throw.
        val other = obj as MKPId3ApicFrame?
        if (if (this.mimeType != null) this.mimeType != other!!.mimeType else other!!.mimeType != null) {
            return false
        }
        if (if (this.description != null) this.description != other.description else other.description != null) {
            return false
        }
        return if (this.pictureType != other.pictureType) {
            false
        } else Arrays.equals(this.pictureData, other.pictureData)
    }

    // Example: null mimeType and description, pictureType 3 and empty pictureData give 31 * 3 + 1
    // = 94, since an empty array hashes to 1.
    override fun hashCode(): Int {
        var result = if (this.mimeType != null) this.mimeType.hashCode() else 0
        result = 31 * result + if (this.description != null) this.description.hashCode() else 0
        result = 31 * result + this.pictureType
        return 31 * result + Arrays.hashCode(this.pictureData)
    }

    companion object {

        /**
         * The frame ID string of this MKPId3Metadata frame: "APIC"
         */
        const val ID = "APIC"
    }
}
