/*
 * Loads recordings of one type, optionally narrowed to one series, page by page for the paging
 * base class. The constructor is private, so instances come from the nested factory, which keeps
 * the query settings. The paging base then calls call with a page number, and the use case's list
 * is passed back through callback.
 */
package com.galnevex.core.datasource.recordings

import androidx.paging.DataSource
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.RecordingType
import com.galnevex.core.pagination.PaginationDataSource
import com.galnevex.core.pagination.PaginationFactory
import com.galnevex.core.usecases.GetRecordingsUseCase
import kotlinx.coroutines.CoroutineScope

class RecordingDataSource private constructor(
    private val scope: CoroutineScope,
    private val getRecordingsUseCase: GetRecordingsUseCase,
    private val recordingType: RecordingType,
    private val seriesId: String? = null,
    private val limit: Int
) : PaginationDataSource<IAsset>(scope) {

    class RecordingDataFactory(
        private val scope: CoroutineScope,
        private val getRecordingsUseCase: GetRecordingsUseCase,
        private val recordingType: RecordingType,
        private val seriesId: String? = null,
        private val limit: Int
    ) : PaginationFactory<IAsset>() {

        /**
         * A getter, so every read builds a fresh data source with the same settings.
         */
        override val dataSource: DataSource<Int, IAsset> get() {
            return RecordingDataSource(
                scope,
                getRecordingsUseCase,
                recordingType,
                seriesId,
                limit
            )
        }
    }

    override suspend fun call(page: Int, callback: (List<IAsset>) -> Unit) {

        val params = GetRecordingsUseCase.Params(
            page = page,
            type = recordingType,
            seriesId = seriesId,
            limit = limit
        )

        // The error lambda rethrows the failure instead of calling callback, so no list is
        // delivered for that page.
        getRecordingsUseCase(params, { data ->
            callback(data)
        }, { error ->
            throw error
        })
    }
}
