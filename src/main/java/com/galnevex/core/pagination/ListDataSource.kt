/*
 * Serves a fixed in-memory list through the Paging library as pages keyed from 1, and the factory
 * gives each new source the same list. The first load records its size, and later forward loads
 * count their offset from that size.
 */
package com.galnevex.core.pagination

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource

class ListDataSource<T>(private val items: List<T>) : DataSource.Factory<Int, T>() {
    override fun create(): DataSource<Int, T> = FakeDataSource(items)

    class FakeDataSource<T>(var items: List<T>) : PageKeyedDataSource<Int, T>() {
        private var initialLoadSize = 0

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, T>
        ) {
            initialLoadSize = params.requestedLoadSize
            callback.onResult(subList(1, params.requestedLoadSize), null, 2)
        }

        // Slices page N as [(N-1)*size, N*size), clipped to the list end. For example, page 2 with
        // size 10 over 15 items gives items 10..14, and a start past the end gives an empty list.
        private fun subList(page: Int, paginateSize: Int): MutableList<T> {
            val from = (page - 1) * paginateSize
            val until = page * paginateSize
            return when {
                items.size < from -> mutableListOf()
                else -> items.subList(from, if (items.size < until) items.size else until)
                    .toMutableList()
            }
        }

        override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, T>
        ) {
            if (items.size > (params.key - 1) * params.requestedLoadSize)
                callback.onResult(
                    subList(params.key, params.requestedLoadSize),
                    if (params.key > 1) (params.key - 1) else null
                )
        }

        override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, T>
        ) {
            // Page 2 starts right after the initial load. For example, with an initial load of 30
            // and a size of 10, key 3 starts at 40. Once the start reaches the list end, no result
            // is delivered.
            val from = initialLoadSize + (params.key - 2) * params.requestedLoadSize
            if (items.size > from)
                callback.onResult(
                    items.subList(from, minOf(items.size, from + params.requestedLoadSize))
                        .toMutableList(),
                    (params.key + 1)
                )
        }
    }
}
