/*
 * Enumerates the playback states, each paired with a display string.
 */
package com.normevik.analytic

enum class PlayingMode(val value: String) {
    START("Start"),
    BUFFERING("Buffering"),
    PLAYING("Playing");
}
