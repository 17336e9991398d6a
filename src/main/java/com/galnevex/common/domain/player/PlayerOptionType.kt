/*
 * Lists the kinds of selectable player options: audio, subtitle and quality.
 */
package com.galnevex.common.domain.player

enum class PlayerOptionType {
    AUDIO, SUBTITLE, QUALITY
}
