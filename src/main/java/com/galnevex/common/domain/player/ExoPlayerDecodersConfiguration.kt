/*
 * Flags for custom codec selection and for hardware-only video and audio decoders.
 */
package com.galnevex.common.domain.player

data class ExoPlayerDecodersConfiguration (val enableCustomMediaCodecSelector:Boolean, val enableVideoHardwareDecodersOnly : Boolean, val enableAudioHardwareDecodersOnly :Boolean)
