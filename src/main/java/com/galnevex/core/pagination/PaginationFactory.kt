package com.galnevex.core.pagination

import androidx.paging.DataSource

/**
 * Paging factory whose subclasses name the data source to build; paging asks for a new one each
 * time the current one is invalidated.
 */
abstract class PaginationFactory<T> : DataSource.Factory<Int, T>() {

    abstract val dataSource: DataSource<Int, T>

    override fun create(): DataSource<Int, T> = dataSource
}
