/*
 * Supplies VodDataSource instances to the paging library, passing each the same scope, use case
 * and VodParams.
 */
package com.galnevex.core.datasource.videoclub

import androidx.paging.DataSource
import com.galnevex.common.domain.home.categories.VodCategory
import com.galnevex.common.domain.vod.VodParams
import com.galnevex.core.pagination.PaginationFactory
import com.galnevex.core.usecases.GetCategoriesVodUseCase
import kotlinx.coroutines.CoroutineScope

class VodDataSourceFactory(
    private val scope: CoroutineScope,
    private val useCase: GetCategoriesVodUseCase,
    private val vodParams: VodParams
) : PaginationFactory<VodCategory>() {

    /**
     * Computed on each access, so every read creates a new VodDataSource instead of returning a
     * cached one.
     */
    override val dataSource: DataSource<Int, VodCategory> get() {
        return VodDataSource(scope, useCase, vodParams)
    }

}
