/*
 * A permission check ends in one of two singleton results, allowed or denied.
 */
package com.galnevex.common.domain.profile

sealed class ProfilePermissionStatus {
    object ALLOWED : ProfilePermissionStatus()
    object DENIED : ProfilePermissionStatus()
}
