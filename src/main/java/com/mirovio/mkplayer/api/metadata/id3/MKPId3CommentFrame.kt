package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

/**
 * Comment frame; its frame ID is always "COMM". All three text fields may be null.
 */
class MKPId3CommentFrame
/**
 * Creates an instance of MKPID3CommentFrame with the given language, description and text content field values.
 *
 * @param language the ISO-639-2 three digit language code of the content
 * @param description the human readable description of the content of the comment.
 * @param text the actual comment text
 */
constructor(
        /**
         * The three digit ISO-639-2 language code of the content as a string.
         */
        public val language: String?,
        /**
         * The human readable text description of the content of the comment.
         */
        public val description: String?,
        /**
         * The actual comment text
         */
        public val text: String?): MKPId3FrameMetadata(ID) {

    // Fields are compared with String equality. A null field matches only another null field.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3CommentFrame?
        if (if (this.language != null) this.language != other!!.language else other!!.language != null) {
            return false
        }
        if (if (this.description != null) this.description != other.description else other.description != null) {
            return false
        }
        return if (this.text != null) this.text == other.text else other.text == null
    }

    // Null fields hash to 0, so a frame with all three fields null hashes to 0. Example: with only
    // text "a" set, the result is 97, the String hash of "a".
    override fun hashCode(): Int {
        var result = if (this.language != null) this.language.hashCode() else 0
        result = 31 * result + if (this.description != null) this.description.hashCode() else 0
        return 31 * result + if (this.text != null) this.text.hashCode() else 0
    }

    companion object {

        /**
         * The frame ID string of this MKPId3Metadata frame: "COMM"
         */
        const val ID = "COMM"
    }
}
