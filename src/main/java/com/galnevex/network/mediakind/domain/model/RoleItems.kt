/*
 * Holds one optional role name, matched by field name without SerializedName.
 */
package com.galnevex.network.mediakind.domain.model

data class RoleItems (
    val name: String? = null,
)
