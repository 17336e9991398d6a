/*
 * Holds one team role, read from or written to serialized data under capitalized keys.
 */
package com.example.kmmlibrarysample.entity.dto.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so input missing any key still decodes.
 */
@Serializable
data class MKTeamRole(
    /** 팀(부서) ID */
    @SerialName("Id")
    val id: String? = null,
    /** 팀(부서) External Id */
    @SerialName("ExternalId")
    val externalId: String? = null,
    /** 팀 역할 */
    @SerialName("RoleType")
    val roleType: String? = null,
)
