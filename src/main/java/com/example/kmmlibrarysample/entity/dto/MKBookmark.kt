package com.example.kmmlibrarysample.entity.dto

import com.example.kmmlibrarysample.entity.BookmarkType
import com.example.kmmlibrarysample.entity.domain.common.VOTssBookmark
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the JSON decodes as null rather than
 * failing.
 */
@Serializable
data class MKBookmark(
    @SerialName("TimeSeconds") val timeSeconds: Int? = null,
    @SerialName("ProgramId") var programId: String? = null,
    @SerialName("BookmarkType") val bookmarkType: String? = null,
    @SerialName("Id") val id: String? = null,
    @SerialName("CatchupId") val catchupId: String? = null,
    @SerialName("RuntimeSeconds") val runtimeSeconds: Int? = null,
    @SerialName("SeriesId") var seriesId: String? = null,
    @SerialName("SeasonId") var seasonId: String? = null

    ) {

    /**
     * Converts the position from seconds to milliseconds with missing values as 0, so 90 seconds
     * gives a position of 90000. Inputs above 2147483 seconds overflow Int. The runtime stays in
     * seconds.
     */
    fun toDomain(bookmarkType: BookmarkType): VOTssBookmark {
        // The when has no else branch, so adding a BookmarkType case requires a matching branch
        // here.
        return when (bookmarkType) {
            BookmarkType.VIDEO  -> {
                VOTssBookmark(
                    id = id,
                    programId = programId,
                    resumePosition = (timeSeconds ?: 0) * 1000
                )
            }
            // Catchup bookmarks use catchupId as their id and carry no programId. A missing
            // runtime becomes 0.
            BookmarkType.CATCHUP -> {
                VOTssBookmark(
                    id = catchupId,
                    resumePosition = (timeSeconds ?: 0) * 1000,
                    runtimeSeconds = runtimeSeconds ?: 0
                )
            }
            // Maps the same fields as VIDEO. Its programId may come from setRecordingParams.
            BookmarkType.RECORDING -> {
                VOTssBookmark(
                    id = id,
                    programId = programId,
                    resumePosition = (timeSeconds ?: 0) * 1000
                )
            }
        }
    }

    fun setRecordingParams(programId: String?, seriesId: String?, seasonId: String?) {
        this.programId = programId
        this.seriesId = seriesId
        this.seasonId = seasonId
    }
}
