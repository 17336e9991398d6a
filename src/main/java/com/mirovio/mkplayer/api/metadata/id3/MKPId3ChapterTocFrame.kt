package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata
import com.ads.bitmovinbridge.BooleanHashMixer

import java.util.Arrays

/**
 * An ID3 metadata frame containing a Table-Of-Contents element with named chapter markers.
 */
class MKPId3ChapterTocFrame  constructor(
    val elementId: String?,
    val isRoot: Boolean, val isOrdered: Boolean,
    /**
     * Returns an array of all child elementIds.
     */
    val children: Array<String?>,
    subFrames: Array<MKPId3FrameMetadata?>
) : MKPId3FrameMetadata(ID) {

    private val subFrames: Array<MKPId3FrameMetadata?>

    init {
        this.subFrames = subFrames
    }

    /**
     * Returns the sub-frame at the given index, or null if the index is out of bounds.
     */
    fun getSubFrame(index: Int): MKPId3FrameMetadata? {
        // Null comes back both for an index outside 0 until subFrameCount and for a null entry
        // stored at that index.
        return if (index < 0 || index >= subFrames.size) null else subFrames[index]
    }

    /**
     * Returns the number of sub-frames.
     */
    val subFrameCount: Int
        get() = subFrames.size

    /**
     * Children and sub-frames are compared element by element with each element's own equals.
     * Nested frames must therefore compare by value for two tables to match.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (obj == null || javaClass != obj.javaClass) {
            return false
        }
        val other = obj as MKPId3ChapterTocFrame?
        if (if (this.elementId != null) this.elementId != other!!.elementId else other!!.elementId != null) {
            return false
        }
        if (this.isRoot != other.isRoot) {
            return false
        }
        if (this.isOrdered != other.isOrdered) {
            return false
        }
        if (!Arrays.equals(this.children, other.children)) {
            return false
        }
        return Arrays.equals(this.subFrames, other.subFrames)
    }

    /**
     * Covers the same fields that equals checks, so equal frames hash alike.
     */
    override fun hashCode(): Int {
        var result = (if (this.elementId != null) this.elementId.hashCode() else 0) * 31
        var combined = BooleanHashMixer.combine(this.isRoot, result, 31)
        result = BooleanHashMixer.combine(this.isOrdered, combined, 31)
        combined = result + Arrays.hashCode(this.children)
        return 31 * combined + Arrays.hashCode(this.subFrames)
    }

    companion object {
        /**
         * The frame ID String of this MKPId3Metadata frame: "CTOC"
         */
        const val ID = "CTOC"
    }
}
