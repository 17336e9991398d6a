// Stand-in for the Bitmovin Player SDK ID3 frames (com.bitmovin.player.api.metadata.id3).
package com.bitmovin.player.api.metadata.id3

import com.bitmovin.player.api.metadata.Metadata

abstract class Id3Frame(val id: String) : Metadata.Entry

class ApicFrame(val mimeType: String?, val description: String?, val pictureType: Int, val pictureData: ByteArray) : Id3Frame("APIC")

class BinaryFrame(id: String, val data: ByteArray) : Id3Frame(id)

class ChapterFrame(
    val chapterId: String?,
    val startTimeMs: Int,
    val endTimeMs: Int,
    val startOffset: Long,
    val endOffset: Long,
    private val subFrames: Array<Id3Frame?>
) : Id3Frame("CHAP") {
    val subFrameCount: Int get() = subFrames.size
    fun getSubFrame(index: Int): Id3Frame? = subFrames.getOrNull(index)
}

class ChapterTocFrame(
    val elementId: String?,
    val isRoot: Boolean,
    val isOrdered: Boolean,
    val children: Array<String?>,
    private val subFrames: Array<Id3Frame?>
) : Id3Frame("CTOC") {
    val subFrameCount: Int get() = subFrames.size
    fun getSubFrame(index: Int): Id3Frame? = subFrames.getOrNull(index)
}

class CommentFrame(val language: String?, val description: String?, val text: String?) : Id3Frame("COMM")

class GeobFrame(val mimeType: String?, val filename: String?, val description: String?, val data: ByteArray) : Id3Frame("GEOB")

class PrivFrame(val owner: String?, val privateData: ByteArray) : Id3Frame("PRIV")

class TextInformationFrame(id: String, val description: String?, val value: String?) : Id3Frame(id)

class UrlLinkFrame(id: String, val description: String?, val url: String?) : Id3Frame(id)
