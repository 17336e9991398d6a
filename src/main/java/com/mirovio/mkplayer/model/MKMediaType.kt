/*
 * Tells video media apart from audio media, using exactly two enum values.
 */
package com.mirovio.mkplayer.model

enum class MKMediaType {
    VIDEO,
    AUDIO;
}
