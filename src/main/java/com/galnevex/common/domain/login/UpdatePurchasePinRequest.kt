/*
 * Immutable pair holding the old and new purchase PIN strings.
 */
package com.galnevex.common.domain.login

data class UpdatePurchasePinRequest(
    val oldPin: String,
    val newPin: String
)
