/*
 * Holds a filter type and a filter name together as one request value.
 */
package com.galnevex.core.usecases

data class FindFilterBySectionTypeRequest(
    val filterType: String,
    val filterName: String
)
