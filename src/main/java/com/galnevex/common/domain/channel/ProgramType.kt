/*
 * Enumerates three program kinds: LIVE, PAST and FUTURE.
 */
package com.galnevex.common.domain.channel

enum class ProgramType {
    LIVE,
    PAST,
    FUTURE
}
