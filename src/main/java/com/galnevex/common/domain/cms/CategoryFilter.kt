/*
 * Wraps one MenuSectionTypes value in an immutable data class that has value-based equality.
 */
package com.galnevex.common.domain.cms

import com.galnevex.common.domain.home.menu.MenuSectionTypes

data class CategoryFilter(
    val menuSectionType: MenuSectionTypes,
)
