/*
 * Single-method interface resolving an error code to text, with a default message supplied by the
 * caller.
 */
package com.galnevex.common.domain

fun interface ErrorHelperProvider {
    fun getError(errorCode: String, defaultMessage: String): String
}
