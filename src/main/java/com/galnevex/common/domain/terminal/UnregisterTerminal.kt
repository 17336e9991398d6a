/*
 * Result of unregistering a terminal, with an optional message and code.
 */
package com.galnevex.common.domain.terminal

data class UnregisterTerminal(
        val timestamp: Long,
        val isSuccess: Boolean,
        val msg : String?,
        val code : String?
)
