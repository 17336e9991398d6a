/*
 * Holds one app-wide callback to run when the account is deleted.
 */
package com.galnevex.common.domain.profile

object ProfileHelper {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var accountDeleted : (() -> Unit)

}
