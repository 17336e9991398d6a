/*
 * Declares recording operations: reading recording options for a programme, adding, editing,
 * cancelling and deleting records, and listing DVR info with type and state filters, ordering and
 * language.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.common.domain.dvr.OMRecordingOption
import kotlinx.coroutines.flow.Flow

interface DvrDataSource {

    suspend fun getDvrConfig(id: String, recordingId: String, recordingItemId: String, channelNumber: String, startDate: Long): Flow<List<OMRecordingOption>>

    /**
     * Settings travel as a positional string array, so their order must match what the
     * implementation reads.
     */
    suspend fun addNewRecord(settings: Array<String>): Flow<OMDvrAddedRecording>

    /**
     * recordingItemId is nullable here and in deleteRecord, but editRecord and getDvrConfig
     * require it.
     */
    suspend fun cancelRecord(recordingId: String, recordingItemId: String?): Flow<Boolean>

    suspend fun editRecord(recordingId: String, recordingItemId: String, settings: Array<String>): Flow<EditRecord>

    suspend fun getDvrInfo(typeFilter: String, stateFilter: String, orderBy: String, lang: String): Flow<DvrInfo>

    suspend fun deleteRecord(recordingId: String, recordingItemId: String?): Flow<Boolean>
}
