/*
 * Requests and releases audio focus for voice communication through the system AudioManager,
 * choosing the request form by SDK level. The manager is fetched once at construction.
 * requestTheAudio goes through requestAudioFocus, which branches to the Oreo-and-above or the
 * older path. destroy abandons focus with the same listener and clears the manager, after which
 * both request paths return false.
 */
package com.galnevex.common.domain.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi

class MkAudioManager(val context: Context) {
    /**
     * Nullable so destroy can clear it, and every use goes through a safe call.
     */
    private var audioManager: AudioManager? = null
    // Focus changes are ignored
    private val audioChangeListener = AudioManager.OnAudioFocusChangeListener {

    }

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * Whether focus was granted or denied is discarded here.
     */
    fun requestTheAudio() {
        requestAudioFocus()
    }

    fun destroy(){
        audioManager?.abandonAudioFocus(audioChangeListener)
        audioManager = null
    }

    private fun requestAudioFocus(): Boolean {
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestAudioFocusForAndroidOreoAndAbove()
        } else {
            requestAudioFocusForBelowAndroidOreo()
        }
        return result
    }

    private fun requestAudioFocusForBelowAndroidOreo(): Boolean {
        val result = audioManager?.requestAudioFocus(
                audioChangeListener,
                AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN
        )
        // A null result means destroy has cleared the manager, which counts as not granted.
        return result != null &&
                result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestAudioFocusForAndroidOreoAndAbove(): Boolean {
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
            setAudioAttributes(AudioAttributes.Builder().run {
                setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                build()
            })
            setWillPauseWhenDucked(true)
            setOnAudioFocusChangeListener(audioChangeListener)
            build()
        }
        // After destroy the left side is null, which never equals the granted constant, so the
        // result is false.
        return audioManager?.requestAudioFocus(focusRequest) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }
}
