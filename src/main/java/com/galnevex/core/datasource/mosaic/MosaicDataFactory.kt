/*
 * Supplies the paging library with VOD mosaic sources built from one filter, sorting use case and
 * scope, plus the shared grid-count LiveData that each source updates.
 */
package com.galnevex.core.datasource.mosaic

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.core.pagination.PaginationFactory
import com.galnevex.core.usecases.ApplySortingAssetVodUseCase

import kotlinx.coroutines.CoroutineScope

class MosaicDataFactory(
    private val vodFilter: VodFilter,
    private val applySortingAssetVodUseCase: ApplySortingAssetVodUseCase,
    private val coroutineScope: CoroutineScope,
    private val mutableGridCount: MutableLiveData<Int>
) : PaginationFactory<IAsset>() {
    /**
     * Evaluated on every read, so each access creates a new source, and all of them share the same
     * filter and grid-count LiveData.
     */
    override val dataSource: DataSource<Int, IAsset>
        get() = MosaicDataSource(
            vodFilter,
            applySortingAssetVodUseCase,
            coroutineScope,
            mutableGridCount
        )
}
