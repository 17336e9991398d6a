/*
 * Implements RecordingRemoteDataSource over a RecordingApi given at construction. Every body is
 * empty: each Flow-returning member hands back a cold flow that completes without emitting, and
 * each Unit-returning member returns at once, so the members share no state and need no call
 * order.
 */
package com.galnevex.network.mediakind.dataSourceImpl

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.common.domain.quota.Quota
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.network.cloud.datasource.RecordingRemoteDataSource
import com.galnevex.network.mediakind.calls.RecordingApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Internal, so only code in the same module can construct this class directly.
 */
internal class RecordingRemoteDataSourceImpl(
    private val recordingApi: RecordingApi
) : RecordingRemoteDataSource {

    /**
     * The flow block runs only when collected, and a collector then sees completion with no
     * IAsset.
     */
    override suspend fun getRecordingById(id: String?): Flow<IAsset> = flow {
    }

    /**
     * Every combination of page, type, seriesId and limit, including nulls, gives the same flow
     * that completes without emitting.
     */
    override suspend fun getRecordingsByType(
        page: Int,
        type: RecordingType?,
        seriesId: String?,
        limit: Int?
    ): Flow<PaginableList<IAsset>> = flow {

    }

    override suspend fun programRecordingEvent(programmeId: String?) {

    }

    override suspend fun programRecordingEventWithSimpleResponse(
        programId: String?
    ): Flow<SimpleResponse> =
        flow {

        }

    override suspend fun cancelRecordingEventWithSimpleResponse(
        recordingId: String?
    ): Flow<SimpleResponse> =
        flow {

        }

    override suspend fun setRecordingPosition(
        recordingId: String?,
        position: Int
    ): Flow<SimpleResponse> = flow {

    }

    override suspend fun programRecordingSeries(seriesId: String?, programmeId: String?) {

    }

    override suspend fun cancelRecordingEvent(content: String?) {

    }

    override suspend fun cancelRecordingSeries(serieId: String?) {

    }

    /**
     * Returns at once for either value of lock.
     */
    override suspend fun lockEvent(programeeId: String?, lock: Boolean) {}

    override suspend fun getQuota(): Flow<Quota> = flow {
    }

    override suspend fun getSeries(): Flow<PaginableList<IAsset>> = flow {

    }

    override suspend fun deleteAllPrograms() {

    }

    override suspend fun deleteSerieDeleteContent(seriesId: String?) {

    }
}
