/*
 * Pairs a nullable title and message that describe an error.
 */
package com.galnevex.common.domain.error

data class ErrorEvent(val title: String?, val message: String?)
