/*
 * Plain menu entry with an id, title, type string and kids-allowed flag.
 */
package com.galnevex.common.domain.home.menu

data class MenuElement(
    val id: String,
    val title: String,
    val type: String,
    val kidsAllowed: Boolean
)
