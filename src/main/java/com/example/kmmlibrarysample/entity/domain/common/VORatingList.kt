/*
 * Serializable rating entry; selected stays null when the input omits it.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

@Serializable
data class VORatingList(
    val prLevel: String,
    val prName: String,
    val selected: Boolean? = null
)
