/*
 * Serializable value pairing an id and name with pivot filters; every field is required when
 * decoding.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.MKPivotFilter
import kotlinx.serialization.Serializable

@Serializable
data class VOPivot(
    val id: String,
    val name: String,
    val pivots: List<MKPivotFilter>,
)
