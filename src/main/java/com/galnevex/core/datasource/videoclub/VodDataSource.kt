/*
 * Loads video-club categories page by page, reusing the stored VodParams for every request.
 */
package com.galnevex.core.datasource.videoclub

import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.VodParams
import com.galnevex.core.pagination.PaginationDataSource
import com.galnevex.core.usecases.GetCategoriesVodUseCase
import kotlinx.coroutines.CoroutineScope

class VodDataSource(
    private val scope: CoroutineScope,
    private val useCase: GetCategoriesVodUseCase,
    private val vodParams: VodParams
) : PaginationDataSource<VodCategory>(scope) {

    override suspend fun call(page: Int, callback: (List<VodCategory>) -> Unit) {

        // The page sent is one lower than the page given: page 1 is requested as page 0.
        val requestParams = vodParams.copy(page = page - 1)

        useCase.invoke(requestParams, { data ->
            callback.invoke(data)
        })

    }

}
