// Stand-in for the Bitmovin Player SDK subtitle track (com.bitmovin.player.api.media.subtitle).
package com.bitmovin.player.api.media.subtitle

import com.bitmovin.player.api.media.Track

class SubtitleTrack(
    url: String? = null,
    mimeType: String? = null,
    label: String? = null,
    id: String = "",
    isDefault: Boolean = false,
    language: String? = null
) : Track(url, label, id, isDefault, language)
