/*
 * Declares recording operations: a filtered, ordered listing, an edit, an addition, a deletion and
 * a read of recording options. The edit and add calls take their settings as an Array<String>, and
 * every call returns a Flow.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.common.domain.dvr.OMRecordingOption

import kotlinx.coroutines.flow.Flow

interface DvrRepository {
    suspend fun getDvrInfo(
        typeFilter: String,
        stateFilter: String,
        orderBy: String,
        lang: String
    ): Flow<DvrInfo>

    /**
     * settings is an array of strings whose layout is not fixed by this signature.
     */
    suspend fun editRecord(
        recordingId: String,
        recordingItemId: String,
        settings: Array<String>
    ): Flow<EditRecord>

    suspend fun addNewRecord(settings: Array<String>): Flow<OMDvrAddedRecording>

    /**
     * recordingItemId is nullable but has no default, so callers must pass it even when it is
     * null. isCancel defaults to false, and the result arrives as a Flow<Boolean>.
     */
    suspend fun deleteRecord(
        recordingId: String,
        recordingItemId: String?,
        isCancel: Boolean = false
    ): Flow<Boolean>


    /**
     * startDate is a Long, while channelNumber is a String.
     */
    suspend fun getDvrConfig(
        id: String,
        recordingId: String,
        recordingItemId: String,
        channelNumber: String,
        startDate: Long
    ): Flow<List<OMRecordingOption>>
}
