/*
 * Holds a session result: either a session and video id with a delay, or an error code and message
 * with blank ids and zero delay.
 */
package com.galnevex.common.domain.sessionmanager

data class Session(
    val sessionId: String,
    val videoId: String,
    val delay: Long,
    val errorCode: Int? = null,
    val errorMessage: String? = null
) {
    constructor(errorCode: Int?, errorMessage: String?) : this(
        sessionId = "",
        videoId = "",
        delay = 0L,
        errorCode = errorCode,
        errorMessage = errorMessage
    )

    /**
     * Here errorCode is set to 0 rather than null.
     */
    constructor(errorMessage: String?) : this(
        sessionId = "",
        videoId = "",
        delay = 0L,
        errorCode = 0,
        errorMessage = errorMessage
    )
}
