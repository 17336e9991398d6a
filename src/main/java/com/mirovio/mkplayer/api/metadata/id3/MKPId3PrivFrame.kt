package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

import java.util.Arrays

/**
 * Used for private frames containing data which a private owner has claimed exclusive ownership of.
 * ID3 PRIV frame metadata values.
 */
class MKPId3PrivFrame
/**
 * Creates an instance of MKPID3PrivFrame with the given owner string and binary data field values.
 *
 * @param owner an identifier string of the entity that has ownership of the binary data
 * @param privateData the actual binary data in the form of a byte array
 */
constructor(
        /**
         * An identifier string of the entity (provider) that has ownership of the binary data.
         */
        public val owner: String?,
        /**
         * The actual binary data in the form of a byte array.
         */
        public val privateData: ByteArray): MKPId3FrameMetadata(ID) {

    // A null owner matches only a null owner. privateData is compared byte by byte, not by
    // reference.
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3PrivFrame?
        if (if (this.owner != null) this.owner != other!!.owner else other!!.owner != null) {
            return false
        }
        return Arrays.equals(this.privateData, other.privateData)
    }

    // Example: a null owner and privateData holding the single byte 5 give 31 * 0 + (31 * 1 + 5) =
    // 36.
    override fun hashCode(): Int {
        val result = if (this.owner != null) this.owner.hashCode() else 0
        return 31 * result + Arrays.hashCode(this.privateData)
    }

    companion object {

        /**
         * The frame ID string of this MKPId3Metadata frame: "PRIV"
         */
        const val ID = "PRIV"
    }
}
