package com.ads.bitmovinbridge

/**
 * The HTTP success codes the remote calls check for.
 */
enum class HttpStatus(val code: Int) {
    OK(200),
    CREATED(201),
    ACCEPTED(202),
    NON_AUTHORITIVE_INFORMATION(203),
    NO_CONTENT(204);

    fun value(): Int = code
}
