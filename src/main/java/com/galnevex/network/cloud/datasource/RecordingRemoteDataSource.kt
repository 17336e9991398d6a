/*
 * Declares remote recording operations: scheduling, cancelling and deleting series or single
 * events, locking events, listing recordings, reading quota and saving playback position. The
 * plain commands return Unit, while the WithSimpleResponse variants, the reads and the position
 * update return a Flow, often of a nullable result.
 */
package com.galnevex.network.cloud.datasource

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.quota.Quota
import com.galnevex.common.domain.subscription.SimpleResponse
import kotlinx.coroutines.flow.Flow

interface RecordingRemoteDataSource {
    suspend fun deleteSerieDeleteContent(seriesId: String?)
    suspend fun lockEvent(programeeId: String?, lock: Boolean)
    suspend fun programRecordingSeries(seriesId: String?, programmeId: String?)
    suspend fun cancelRecordingSeries(serieId: String?)
    suspend fun deleteAllPrograms()
    suspend fun cancelRecordingEvent(content: String?)
    suspend fun programRecordingEvent(programmeId: String?)
    /**
     * Unlike cancelRecordingEvent, this returns a Flow of a nullable SimpleResponse, so the caller
     * can observe the result.
     */
    suspend fun cancelRecordingEventWithSimpleResponse(recordingId: String?) : Flow<SimpleResponse?>
    suspend fun programRecordingEventWithSimpleResponse(programId: String?) : Flow<SimpleResponse?>
    suspend fun getSeries(): Flow<PaginableList<IAsset>?>
    /**
     * page defaults to 1 and seriesId to null. type and limit are nullable but have no default, so
     * every caller must pass them, possibly as null.
     */
    suspend fun getRecordingsByType(
        page: Int = 1,
        type: RecordingType?,
        seriesId: String? = null,
        limit: Int?): Flow<PaginableList<IAsset>?>
    suspend fun getRecordingById(id: String?): Flow<IAsset>
    suspend fun getQuota(): Flow<Quota>
    suspend fun setRecordingPosition(recordingId: String?, position: Int): Flow<SimpleResponse?>
}
