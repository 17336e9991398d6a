/*
 * Pairs a list of strings to exclude with a list to include.
 */
package com.galnevex.common.domain.section

data class Filter(
    val exclude: List<String>,
    val include: List<String>
)
