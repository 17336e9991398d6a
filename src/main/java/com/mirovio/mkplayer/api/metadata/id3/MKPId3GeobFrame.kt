package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

import java.util.Arrays

/**
 * Creates an instance of MKPID3GeobFrame with the given mimeType, filename, description and binary data field values.
 *
 * @param mimeType the MIME type of the content, e.g. "image/png"
 * @param filename the filename of the content to be saved to disk (if used)
 * @param description the human readable description of the content of the object.
 * @param data the actual binary data in the form of a byte array
 */
class MKPId3GeobFrame constructor(
        /** The MIME type of the content, e.g. "image/png" */
        public val mimeType: String?,
        /** The filename of the content to be saved to disk (if used) */
        public val filename: String?,
        /** The human readable description of the content of the object. */
        public val description: String?,
        /** The actual binary data in the form of a byte array */
        public val data: ByteArray) : MKPId3FrameMetadata(ID) {

    /**
     * A null string matches only null. The data is compared by content, so two frames holding
     * separate copies of the same bytes are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3GeobFrame?
        if (if (this.mimeType != null) this.mimeType != other!!.mimeType else other!!.mimeType != null) {
            return false
        }
        if (if (this.filename != null) this.filename != other.filename else other.filename != null) {
            return false
        }
        if (if (this.description != null) this.description != other.description else other.description != null) {
            return false
        }
        return Arrays.equals(this.data, other.data)
    }

    /**
     * Hashes the same fields as equals, in the order mimeType, filename, description, data.
     * Example: all strings null and empty data give 31 * 0 + 1 = 1.
     */
    override fun hashCode(): Int {
        var result = if (this.mimeType != null) this.mimeType.hashCode() else 0
        result = 31 * result + if (this.filename != null) this.filename.hashCode() else 0
        result = 31 * result + if (this.description != null) this.description.hashCode() else 0
        return 31 * result + Arrays.hashCode(this.data)
    }

    companion object {

        /**
         * The frame ID string of this MKPId3Metadata frame: "GEOB"
         */
        const val ID = "GEOB"
    }
}
