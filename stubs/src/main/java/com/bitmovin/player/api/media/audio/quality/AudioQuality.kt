// Stand-in for the Bitmovin Player SDK audio quality (com.bitmovin.player.api.media.audio.quality).
package com.bitmovin.player.api.media.audio.quality

import com.bitmovin.player.api.media.Quality

class AudioQuality(id: String, label: String?, bitrate: Int, codec: String?) : Quality(id, label, bitrate, codec)
