/*
 * Exception whose message is optional and defaults to null when omitted.
 */
package com.galnevex.common.domain.exceptions

class OfflineException(
    message: String? = null,
) : Exception(message)
