package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.ProgramType
import com.galnevex.common.domain.images.ImageResources.Companion.toImageResources

/**
 * Rows are keyed by id, startDate and endDate together, so the same id may be stored once per time
 * slot. A row built without dates is keyed at 0 and 0.
 */
@Entity(tableName = "program", primaryKeys = ["id", "startDate", "endDate"])
data class RProgram(
    var id: String,
    var title: String,
    var shortDescription: String,
    var startDate: Long = 0.toLong(),
    var endDate: Long = 0.toLong(),
    var channelId: String,
    var imageResources: List<String>,
    var showCatchUp: Boolean,
    var showStartOver: Boolean,
    var reference: String,
    var year: Int,
    var prLevel: Int = 0,
    var isnPvr: Boolean = false,
    var categories: List<String> = emptyList(),
    var actors: List<String> = emptyList(),
    var seriesRef: String? = null,
    var ppvId: String? = null,
    var referenceProgramId: String,
    var promotionType: String? = null,
    var promotionLink: String? = null,
    var prName: String? = "",
    var glfProgramId: String? = ""
) {
    /**
     * Image resources are rebuilt with toImageResources, while prName and glfProgramId pass
     * through as they are, even when null.
     */
    fun toDomain(): Program {
        // Start and end are scaled by 1000, e.g. startDate 90 gives start 90000. Type is always
        // PAST, and null promotion fields become empty strings.
        return Program(
            id = id,
            title = title,
            shortDescription = shortDescription,
            start = startDate * 1000,
            end = endDate * 1000,
            channelId = channelId,
            imageResources = imageResources.toImageResources(),
            prLevel = prLevel,
            programType = ProgramType.PAST,
            canShowCatchUp = showCatchUp,
            canStartOver = showStartOver,
            reference = reference,
            isnPvr = isnPvr,
            year = year,
            categories = categories,
            actors = actors,
            seriesRef = seriesRef,
            ppvId = ppvId,
            prName = prName,
            referenceProgramId = referenceProgramId,
            promotionType = promotionType ?: "",
            promotionLink = promotionLink ?: "",
            glfProgramId = glfProgramId
        )
    }

    companion object {
        /**
         * Catch-up and start-over flags come from isCatchupEnabled and isStartOverEnabled rather
         * than from stored fields. A null prLevel becomes 0, null actors become an empty list, and
         * null promotion fields become empty strings. Because this extension is declared inside
         * the companion, callers outside this class need the companion in scope or an import of
         * the extension.
         */
        fun Program.toDBModel(): RProgram {
            return RProgram(
                id = id,
                title = title,
                shortDescription = shortDescription,
                startDate = start,
                endDate = end,
                channelId = channelId,
                imageResources = imageResources.joinAsList(),
                showCatchUp = isCatchupEnabled(),
                showStartOver = isStartOverEnabled(),
                reference = reference,
                year = year,
                prLevel = prLevel ?: 0,
                isnPvr = isnPvr,
                categories = categories,
                actors = actors ?: emptyList(),
                ppvId = ppvId,
                referenceProgramId = referenceProgramId,
                seriesRef = seriesRef,
                promotionType = promotionType ?: "",
                promotionLink = promotionLink ?: "",
                prName = prName,
                glfProgramId = glfProgramId
            )
        }
    }
}
