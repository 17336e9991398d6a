/*
 * Exception type that passes a required, non-null message to its superclass.
 */
package com.galnevex.common.domain.exceptions

class AuthenticationException(message: String) : Exception(message)
