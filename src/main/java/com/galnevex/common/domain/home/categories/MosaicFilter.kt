/*
 * Pairs a filter id with its inputs, both nullable and reassignable.
 */
package com.galnevex.common.domain.home.categories

data class MosaicFilter(
    var filterId: String?,
    var filterInputs: MutableList<String>?
)
