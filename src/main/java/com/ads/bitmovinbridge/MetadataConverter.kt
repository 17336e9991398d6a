/*
 * Turns Bitmovin player metadata into the MKPlayer model. toMkMetadata picks a branch by the type
 * string, casts each item of the batch to the matching Bitmovin class, builds one MK entry per
 * item and keeps the batch's start time. ID3 items go through toId3Metadata, which maps each known
 * frame class field by field. It recurses into chapter and table-of-contents frames, so nested
 * frames are converted too. Unknown frame classes become null entries after an error log, and
 * unknown type strings make the whole result null.
 */
package com.ads.bitmovinbridge

import android.util.Log

import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.metadata.daterange.DateRangeMetadata
import com.bitmovin.player.api.metadata.emsg.EventMessage
import com.bitmovin.player.api.metadata.id3.ApicFrame
import com.bitmovin.player.api.metadata.id3.BinaryFrame
import com.bitmovin.player.api.metadata.id3.ChapterFrame
import com.bitmovin.player.api.metadata.id3.ChapterTocFrame
import com.bitmovin.player.api.metadata.id3.CommentFrame
import com.bitmovin.player.api.metadata.id3.GeobFrame
import com.bitmovin.player.api.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.id3.PrivFrame
import com.bitmovin.player.api.metadata.id3.TextInformationFrame
import com.bitmovin.player.api.metadata.id3.UrlLinkFrame
import com.bitmovin.player.api.metadata.scte.ScteMessage
import com.mirovio.mkplayer.api.metadata.MKPDaterangeMetadata
import com.mirovio.mkplayer.api.metadata.MKPEventMessageMetadata
import com.mirovio.mkplayer.api.metadata.MKPId3FrameMetadata
import com.mirovio.mkplayer.api.metadata.MKPScteMessageMetadata
import com.mirovio.mkplayer.api.metadata.id3.MKPId3ApicFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3BinaryFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3ChapterFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3ChapterTocFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3CommentFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3GeobFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3PrivFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3TextInformationFrame
import com.mirovio.mkplayer.api.metadata.id3.MKPId3UrlLinkFrame
import com.mirovio.mkplayer.model.MKMetadata

/**
 * Keeps no state, so results depend only on the arguments passed.
 */
object MetadataConverter {

    /**
     * Returns null rather than throwing for frame classes outside the `when` list. Binary, private
     * and GEOB payloads are handed over as the same references, not re-encoded.
     */
    fun toId3Metadata(frame: Id3Frame): MKPId3FrameMetadata? {
        return when (frame) {
            is ApicFrame -> MKPId3ApicFrame(
                mimeType = frame.mimeType,
                description = frame.description,
                pictureType = frame.pictureType,
                pictureData = frame.pictureData
            )

            is BinaryFrame -> MKPId3BinaryFrame(id = frame.id, data = frame.data)

            is ChapterFrame -> {
                // One slot per sub-frame, pre-filled with nulls, so a missing or unconvertible
                // sub-frame stays null at its own index and positions match the source frame. For
                // example, with subFrameCount 3 and sub-frame 1 absent, the result is [frame0,
                // null, frame2].
                val subFrames: Array<MKPId3FrameMetadata?> =
                    arrayOfNulls(frame.subFrameCount)

                var index: Int = 0
                while (index < frame.subFrameCount) {
                    val subFrame = frame.getSubFrame(index.toInt())
                    // This recursive call converts a chapter nested inside a chapter the same way
                    // as its parent.
                    subFrames[index.toInt()] = subFrame?.let { toId3Metadata(it) }
                    index++
                }

                // Times and byte offsets are copied unchanged from the Bitmovin frame.
                MKPId3ChapterFrame(
                    chapterId = frame.chapterId,
                    startTimeMs = frame.startTimeMs,
                    endTimeMs = frame.endTimeMs,
                    startOffset = frame.startOffset,
                    endOffset = frame.endOffset,
                    subFrames = subFrames
                )
            }

            is ChapterTocFrame -> {

                // Uses the same slot-per-sub-frame layout as the chapter branch.
                val subFrames: Array<MKPId3FrameMetadata?> =
                    arrayOfNulls(frame.subFrameCount)

                var index: Int = 0
                while (index < frame.subFrameCount) {
                    val subFrame = frame.getSubFrame(index.toInt())
                    subFrames[index.toInt()] = subFrame?.let { toId3Metadata(it) }
                    index++
                }

                // children is passed through as is; only subFrames are converted.
                MKPId3ChapterTocFrame(
                    elementId = frame.elementId,
                    isRoot = frame.isRoot,
                    isOrdered = frame.isOrdered,
                    children = frame.children,
                    subFrames = subFrames
                )
            }

            is CommentFrame -> MKPId3CommentFrame(
                language = frame.language,
                description = frame.description,
                text = frame.text
            )

            is GeobFrame -> MKPId3GeobFrame(
                mimeType = frame.mimeType,
                filename = frame.filename,
                description = frame.description,
                data = frame.data
            )

            is PrivFrame -> MKPId3PrivFrame(
                owner = frame.owner,
                privateData = frame.privateData
            )

            is TextInformationFrame -> MKPId3TextInformationFrame(
                id = frame.id,
                description = frame.description,
                value = frame.value
            )

            is UrlLinkFrame -> MKPId3UrlLinkFrame(
                id = frame.id,
                description = frame.description,
                url = frame.url
            )

            else -> {
                // Logs the problem and yields null so that one unknown frame does not abort the
                // rest of the batch.
                Log.e("MKNetwork", "Unable to convert to id3 frame")
                null
            }
        }
    }


    /**
     * type must exactly match SCTE, EMSG, ID3 or DATERANGE (case-sensitive); anything else returns
     * null. Every item in metadata must be of the class the type names, or the `as` cast throws
     * ClassCastException.
     */
    fun toMkMetadata(metadata: Metadata, type: String): MKMetadata? {
        // Entries are nullable because ID3 conversion can yield null. Each branch adds exactly one
        // element per metadata item, in order.
        val mkpMetaData: ArrayList<MKMetadata.Entry?> = arrayListOf()
        when (type) {
            "SCTE" -> {
                // A batch of length 0 gives an empty entry list but still a non-null MKMetadata.
                val scteTypeArray: Array<ScteMessage> = (0 until metadata.length()).map {
                    metadata[it] as ScteMessage
                }.toTypedArray()
                for (scteType in scteTypeArray) {
                    mkpMetaData.add(
                        MKPScteMessageMetadata(
                            key = scteType.key, value = scteType.value
                        )
                    )
                }
                // The batch start time is carried over unchanged.
                return MKMetadata(mkpMetaData, metadata.startTime)
            }

            "EMSG" -> {
                val emsgArray: Array<EventMessage> = (0 until metadata.length()).map {
                    metadata[it] as EventMessage
                }.toTypedArray()
                for (emsgType in emsgArray) {
                    mkpMetaData.add(
                        MKPEventMessageMetadata(
                            schemeIdUri = emsgType.schemeIdUri,
                            value = emsgType.value,
                            durationMs = emsgType.durationMs,
                            id = emsgType.id,
                            messageData = emsgType.messageData
                        )
                    )
                }
                return MKMetadata(mkpMetaData, metadata.startTime)
            }

            "ID3" -> {
                val id3Array: Array<Id3Frame> = (0 until metadata.length()).map {
                    metadata[it] as Id3Frame
                }.toTypedArray()
                for (id3 in id3Array) {
                    // Unknown frames add a null entry instead of being dropped. Three frames with
                    // one unknown therefore give three entries, one of them null.
                    mkpMetaData.add(toId3Metadata(id3))
                }
                return MKMetadata(mkpMetaData, metadata.startTime)
            }

            "DATERANGE" -> {
                // Date-range fields, including client attributes, are copied as they are, with no
                // derived end time.
                val dateRangeArray: Array<DateRangeMetadata> = (0 until metadata.length()).map {
                    metadata[it] as DateRangeMetadata
                }.toTypedArray()
                for (dateRangeMetadata in dateRangeArray) {
                    mkpMetaData.add(
                        MKPDaterangeMetadata(
                            id = dateRangeMetadata.id,
                            classLabel = dateRangeMetadata.classLabel,
                            startDate = dateRangeMetadata.startDate,
                            duration = dateRangeMetadata.duration,
                            plannedDuration = dateRangeMetadata.plannedDuration,
                            endOnNext = dateRangeMetadata.endOnNext,
                            clientAttributes = dateRangeMetadata.clientAttributes,
                        )
                    )
                }
                return MKMetadata(mkpMetaData, metadata.startTime)
            }

            else -> return null
        }
    }

}
