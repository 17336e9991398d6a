/*
 * Wraps the identifier of a profile to delete, null by default.
 */
package com.galnevex.common.domain.login

data class DeleteProfileParams(val profileId: String? = null)
