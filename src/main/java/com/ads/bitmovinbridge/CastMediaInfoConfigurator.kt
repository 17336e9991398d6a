/*
 * Builds Google Cast media info for a source by setting the source's poster to the builder's
 * adaptationToken and declaring the media type generic.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.casting.ConfigureMediaInfoCallback
import com.bitmovin.player.api.casting.GoogleCastMediaInfoConfig
import com.bitmovin.player.api.casting.GoogleCastMediaType
import com.bitmovin.player.api.source.SourceConfig

class CastMediaInfoConfigurator(private val source: PlayerConfigBuilder) :
    ConfigureMediaInfoCallback {
    override fun onConfigure(sourceConfig: SourceConfig): GoogleCastMediaInfoConfig {
        // Mutates the passed SourceConfig in place before the cast info is returned.
        sourceConfig.posterSource = source.adaptationToken
        return GoogleCastMediaInfoConfig(
            castMediaType = GoogleCastMediaType.Generic
        )
    }

}
