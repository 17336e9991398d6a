/*
 * Loads one page of sorted VOD assets and sets the shared grid column count from the first asset's
 * type before handing the page back.
 */
package com.galnevex.core.datasource.mosaic

import androidx.lifecycle.MutableLiveData

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.vod.VodFilter
import com.galnevex.core.pagination.PaginationDataSource
import com.galnevex.core.usecases.ApplySortingAssetVodUseCase

import kotlinx.coroutines.CoroutineScope

class MosaicDataSource(
    private val vodFilter: VodFilter,
    private val applySortingAssetVodUseCase: ApplySortingAssetVodUseCase,
    scope: CoroutineScope,
    val mutableGridCount: MutableLiveData<Int>
) :
    PaginationDataSource<IAsset>(scope) {
    override suspend fun call(page: Int, callback: (data: List<IAsset>) -> Unit) {
        // Maps paging's page to zero-based: 1 becomes 0, 3 becomes 2, and 0 or negatives also
        // become 0.
        val _page = if (page < 1) 0
        else page - 1
        val vodFilterTemp = vodFilter.copy(page = _page)
        applySortingAssetVodUseCase.invoke(vodFilterTemp, {
            // Only the first asset decides the layout; an empty page posts nothing and keeps the
            // previous column count.
            val item = it.firstOrNull()
            // Catch-up content is laid out in two columns, everything else in four
            item?.let {
                when (it.type) {
                    "CATCHUP_VOD" -> {
                        mutableGridCount.postValue(2)
                    }
                    else -> {
                        mutableGridCount.postValue(4)
                    }
                }
            }
            callback(it)
        })
    }
}
