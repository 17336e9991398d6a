package com.galnevex.network.cloud.domain

/**
 * A password change or reminder that the back end refused, with its error code and message.
 */
class UpdatePasswordException(
    val code: String? = null,
    message: String? = null
) : Exception(message)
