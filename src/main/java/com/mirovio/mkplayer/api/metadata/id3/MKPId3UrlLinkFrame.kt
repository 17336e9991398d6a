package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

/**
 * A frame with a description and a URL.
 */
class MKPId3UrlLinkFrame
/**
 * Creates an instance of MKPID3UrlLinkFrame with an id to be used to differentiate between URL frames.
 *
 * @param id   the MKPId3UrlLinkFrame frameId String.
 * @param description the text description of the content of the url link.
 * @param url  the URL link
 */
constructor(
        id: String,
        /**
         * The text description of the content of the url link.
         */
        public val description: String?,
        /**
         * The actual URL link
         */
        public val url: String?): MKPId3FrameMetadata(id) {

    // Only description and url are compared, and a null field matches only null. The id given to
    // the constructor is not checked here.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3UrlLinkFrame?
        if (if (this.description != null) this.description != other!!.description else other!!.description != null) {
            return false
        }
        return if (this.url != null) this.url == other.url else other.url == null
    }

    // Example: a null description and url "a" give 31 * 0 + 97 = 97.
    override fun hashCode(): Int {
        var result = if (this.description != null) this.description.hashCode() else 0
        return 31 * result + if (this.url != null) this.url.hashCode() else 0
    }
}
