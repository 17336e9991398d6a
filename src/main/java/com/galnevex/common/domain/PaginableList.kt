package com.galnevex.common.domain

/**
 * One page of items, read as a list, that knows whether the server holds more after it.
 */
class PaginableList<T>(list: List<T>, private val hasMore: Boolean, pageIndex: Int = 0) : List<T> by list {

    fun hasMoreItems(): Boolean = hasMore

    companion object {
        fun <T> toPaginableList(list: List<T>, hasMore: Boolean): PaginableList<T> = PaginableList(list, hasMore)
    }
}
