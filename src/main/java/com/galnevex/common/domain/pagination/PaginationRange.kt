/*
 * Mutable paging settings that default to from 0 and count 15, with pagination enabled.
 */
package com.galnevex.common.domain.pagination

data class PaginationRange(
    var from: Int = 0,
    var count: Int = 15,
    var fromRelatedContentRow: Boolean = false,
    var enablePagination: Boolean = true
)
