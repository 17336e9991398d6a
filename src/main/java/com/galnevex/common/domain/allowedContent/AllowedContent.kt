/*
 * Content level with an optional name that defaults to empty.
 */
package com.galnevex.common.domain.allowedContent

data class AllowedContent(
    val level:Int,
    val name: String = ""
)
