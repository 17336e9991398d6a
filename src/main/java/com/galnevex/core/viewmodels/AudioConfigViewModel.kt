/*
 * Offers a fixed list of audio language codes to observers and stores the chosen code in
 * PreferenceService under AUDIO_PREFERENCE.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galnevex.common.domain.PreferenceService

class AudioConfigViewModel(private val preferenceService: PreferenceService) : ViewModalBase() {

  private val defaultAudios = listOf("es", "en", "ca", "eu", "gl")
  private var _audios: MutableLiveData<List<String>> = MutableLiveData()
  val audios: LiveData<List<String>>
    get() = _audios

  fun getAudio() {
    _audios.postValue(defaultAudios)
  }

  fun setAudioPreference(audio: String) {
    preferenceService.savePreference(PreferenceService.AUDIO_PREFERENCE, audio)
  }

  fun getPreferenceAudio(): String {
    val preference = preferenceService.getPreference(PreferenceService.AUDIO_PREFERENCE)
    // With no saved value, the first default code "es" is returned, so callers always get a
    // non-null code.
    return preference ?: defaultAudios.first()
  }

}
