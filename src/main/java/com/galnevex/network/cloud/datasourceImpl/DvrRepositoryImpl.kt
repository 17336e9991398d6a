/*
 * Forwards every DVR request to DvrDataSource with its arguments in the same order and returns the
 * source's flow unchanged. deleteRecord is the only method that chooses between two source calls.
 */
package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.dvr.DvrInfo
import com.galnevex.common.domain.dvr.EditRecord
import com.galnevex.common.domain.dvr.OMDvrAddedRecording
import com.galnevex.common.domain.dvr.OMRecordingOption
import com.galnevex.network.cloud.datasource.DvrDataSource
import com.galnevex.network.cloud.repository.DvrRepository
import kotlinx.coroutines.flow.Flow

class DvrRepositoryImpl(
    private val dvrDataSource: DvrDataSource
) : DvrRepository {

    override suspend fun getDvrInfo(
        typeFilter: String,
        stateFilter: String,
        orderBy: String,
        lang: String
    ): Flow<DvrInfo> = dvrDataSource.getDvrInfo(typeFilter, stateFilter, orderBy, lang)

    /**
     * startDate is the only numeric argument, and all the identifiers stay strings that are
     * forwarded without any check here.
     */
    override suspend fun getDvrConfig(
        id: String,
        recordingId: String,
        recordingItemId: String,
        channelNumber: String,
        startDate: Long
    ): Flow<List<OMRecordingOption>> =
        dvrDataSource.getDvrConfig(id, recordingId, recordingItemId, channelNumber, startDate)

    /**
     * The settings array is handed straight to the data source and is not read here.
     */
    override suspend fun addNewRecord(settings: Array<String>): Flow<OMDvrAddedRecording> =
        dvrDataSource.addNewRecord(settings)

    override suspend fun editRecord(
        recordingId: String,
        recordingItemId: String,
        settings: Array<String>
    ): Flow<EditRecord> = dvrDataSource.editRecord(recordingId, recordingItemId, settings)

    /**
     * isCancel selects cancelRecord when it is true and deleteRecord otherwise. A null
     * recordingItemId is forwarded as is to whichever call runs.
     */
    override suspend fun deleteRecord(
        recordingId: String,
        recordingItemId: String?,
        isCancel: Boolean
    ): Flow<Boolean> = when (isCancel) {
        true -> dvrDataSource.cancelRecord(recordingId, recordingItemId)
        else -> dvrDataSource.deleteRecord(recordingId, recordingItemId)
    }
}
