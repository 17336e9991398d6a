/*
 * Pairs a media source item with its analytics configuration; either may be null.
 */
package com.mirovio.mkplayer.model

import com.mirovio.mkplayer.config.MKPAnalyticsConfiguration
import com.mirovio.mkplayer.config.media.MediaSourceItem

data class MKPProgramData(val item: MediaSourceItem?, val analyticsConfig: MKPAnalyticsConfiguration?)
