package com.ads.bitmovinbridge

/**
 * HTTP error codes whose error body still carries a roll-call payload, in ascending order.
 */
enum class HttpErrorCode(val code: Int) {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    CONFLICT(409),
    TOO_MANY_REQUESTS(429)
}
