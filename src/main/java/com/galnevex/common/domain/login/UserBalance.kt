/*
 * Single-field holder for a user's credit, stored as a Double.
 */
package com.galnevex.common.domain.login

data class UserBalance(
    val credit: Double
)
