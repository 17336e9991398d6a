package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

/**
 * A frame holding textual information identified by its frame id.
 */
class MKPId3TextInformationFrame
/**
 * Creates an instance of a MKPID3TextInformationFrame.
 *
 * @param id      the MKPID3TextInformationFrame frameId String
 * @param description the human readable description of the content of the object.
 * @param value the text value
 */
constructor(
        id: String,
        /**
         * The human readable text description of the content.
         */
        public val description: String?,
        /**
         * The actual text value
         */
        public val value: String?): MKPId3FrameMetadata(id) {

    // Only description and value are compared. The frame id given to the constructor takes no part
    // in equals or hashCode here.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3TextInformationFrame?
        if (if (this.description != null) this.description != other!!.description else other!!.description != null) {
            return false
        }
        return if (this.value != null) this.value == other.value else other.value == null
    }

    // Null fields hash to 0, so both fields null give 0.
    override fun hashCode(): Int {
        var result = if (this.description != null) this.description.hashCode() else 0
        return 31 * result + if (this.value != null) this.value.hashCode() else 0
    }
}
