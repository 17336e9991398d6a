/*
 * Base page-keyed source in which each load launches a coroutine in the given scope and asks the
 * subclass's call for one page number. It forwards the list that call reports, with the
 * neighbouring page keys. Pages start at 1, and the initial load always fetches page 1.
 */
package com.galnevex.core.pagination

import androidx.paging.PageKeyedDataSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class PaginationDataSource<T>(private val scope: CoroutineScope) :
    PageKeyedDataSource<Int, T>() {

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, T>
    ) {
        scope.launch {
            call(1) {
                callback.onResult(it, null, 2)
            }
        }
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>
    ) {
        scope.launch {
            call(params.key) {
                callback.onResult(it, params.key + 1)
            }
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, T>
    ) {
        scope.launch {
            call(params.key) {
                callback.onResult(it, if (params.key != 1) params.key - 1 else null)
            }
        }
    }

    /**
     * The implementation must invoke callback to deliver the page's items. Requested load sizes
     * are not passed on, so the implementation alone decides how many items a page holds.
     */
    abstract suspend fun call(page: Int, callback: (List<T>) -> Unit)

}
