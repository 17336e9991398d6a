/*
 * Converts integer status codes into four user states and back, and decides which states count as
 * valid users or may purchase.
 */
package com.galnevex.common.domain.login

sealed class UserStatus {
    companion object {
        /**
         * Unknown codes such as 7 or -1 fall back to Normal, so fromInt(7).toInt() returns 0.
         */
        fun fromInt(value: Int): UserStatus {
            return when (value) {
                0 -> Normal
                1 -> Inactive()
                2 -> Suspended
                3 -> Limited
                else -> Normal
            }
        }
    }
    object Normal : UserStatus()
    class Inactive(val message: String = "") : UserStatus()
    object Suspended : UserStatus()
    object Limited : UserStatus()

    fun toInt(): Int {
        return when (this) {
            Normal -> 0
            is Inactive -> 1
            Suspended -> 2
            Limited -> 3
        }
    }

    fun isValidUser(): Boolean {
        return this == Normal || this == Limited
    }

    fun canPurchase(): Boolean {
        return this == Normal
    }
}
