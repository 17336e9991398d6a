/*
 * This is an audio quality; it adds no fields to those in BaseQuality.
 */
package com.mirovio.mkplayer.config.quality

class AudioQuality : BaseQuality() {

}
