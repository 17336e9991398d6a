// Stand-in for the Bitmovin Player SDK audio track (com.bitmovin.player.api.media.audio).
package com.bitmovin.player.api.media.audio

import com.bitmovin.player.api.media.Track

class AudioTrack(url: String?, label: String?, id: String, isDefault: Boolean, language: String?) :
    Track(url, label, id, isDefault, language)
