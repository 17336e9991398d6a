/*
 * Carries one store record as an immutable kotlinx-serializable value whose category tree ids are
 * MKDescription objects, not plain strings.
 */
package com.example.kmmlibrarysample.entity.domain.common

import com.example.kmmlibrarysample.entity.dto.MKDescription
import kotlinx.serialization.Serializable

@Serializable
data class VOStore(
    val id: String,
    val description: String,
    val storeType: String,
    val isAdult: Boolean,
    val categoryTreesIds: List<MKDescription>,
    val isDefault: Boolean
)
