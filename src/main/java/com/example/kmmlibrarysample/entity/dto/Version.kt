/*
 * Maps one JSON version entry, keyed by capitalized names, onto a Kotlin value for
 * kotlinx.serialization.
 */
package com.example.kmmlibrarysample.entity.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to empty strings or false; explicit JSON nulls stay null.
 */
@Serializable
data class Version(
    @SerialName("VersionId") val versionId: String? = "",
    @SerialName("CustomizedBuildId") val customizedBuildId: String? = "",
    @SerialName("StoreId") val storeId: String? = "",
    @SerialName("IsDefaultStore") val isDefaultStore: Boolean? = false
)
