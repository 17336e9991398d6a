/*
 * The four playback states: playing, paused, error and finished.
 */
package com.normevik.players

enum class PlayerState {
    PLAYING,
    PAUSED,
    ERROR,
    FINISHED,
}
