/*
 * Lists the two kinds of episode break: intro and credits.
 */
package com.galnevex.common.domain.player

enum class BreakEpisodeType {
    INTRO,CREDITS
}
