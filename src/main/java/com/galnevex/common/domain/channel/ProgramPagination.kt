/*
 * Holds an optional program and an optional numeric header, both defaulting to null.
 */
package com.galnevex.common.domain.channel

data class ProgramPagination(
    val program: Program? = null,
    val header: Long? = null
)
