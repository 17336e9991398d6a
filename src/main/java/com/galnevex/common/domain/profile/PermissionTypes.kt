/*
 * Lists two profile permissions, each with an integer code; extras default to null.
 */
package com.galnevex.common.domain.profile

enum class PermissionTypes(val code: Int,val extras: Any? = null) {
    PROFILE_IS_ADMIN(100),
    PROFILE_IS_CURRENT(200),
}
