/*
 * Abstracts listing, reading, changing and resetting selected audio and subtitle tracks, all as
 * AudioSelector; only audio has a capability check and reset.
 */
package com.galnevex.common.domain.explayer

import java.util.ArrayList

interface AudioSubtitlesListener {
    fun canChangeAudio(): Boolean
    fun getAudioList(): ArrayList<AudioSelector>
    fun changeAudio(idAudio: AudioSelector)
    fun getSubtitlesList(): ArrayList<AudioSelector>
    fun changeSubtitles(idAudio: AudioSelector)
    fun getSelectedAudio(): AudioSelector
    fun getSelectedSubtitles(): AudioSelector
    fun resetSelectedAudio()
}
