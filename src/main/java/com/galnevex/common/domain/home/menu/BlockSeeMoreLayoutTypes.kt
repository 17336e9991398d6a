/*
 * Two compile-time layout-name string constants, kept as plain Strings rather than an enum.
 */
package com.galnevex.common.domain.home.menu

object BlockSeeMoreLayoutTypes {
    const val CATEGORY = "Category"
    const val GALLERY = "Gallery"
}
