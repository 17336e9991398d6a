/*
 * CategoryParams holds the request options for loading a category: pagination range, menu section
 * (VOD by default), optional mosaic filter, external id, filter flag and parent id.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.home.menu.MenuSectionTypes
import com.galnevex.common.domain.pagination.PaginationRange

data class CategoryParams(
    var pagination: PaginationRange?,
    var section: MenuSectionTypes = MenuSectionTypes.VOD,
    var filters: MosaicFilter? = null,
    var externalId: String? = null,
    var isFilterOperation: Boolean = false,
    var parentId: String? = null
)
