package com.mirovio.mkplayer.api.metadata.id3

import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata

/**
 * ID3 chapter frame: the chapter's id, its time span and byte offsets, and its sub-frames.
 */
class MKPId3ChapterFrame(
    val chapterId: String?,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    private val subFrames: Array<MKPId3FrameMetadata?>
) : MKPId3FrameMetadata(ID) {

    fun getSubFrame(index: Int): MKPId3FrameMetadata? =
        if (index < 0 || index >= subFrames.size) null else subFrames[index]

    val subFrameCount: Int
        get() = subFrames.size

    companion object {
        const val ID = "CHAP"
    }
}
