/*
 * Holds a flat set of playback tuning values as mutable properties implementing MKConfiguration:
 * bandwidth-estimate weighting, HLS preparation and extractor choices, codec-initialization
 * fallbacks, software-decoding preferences, timeouts and HTTP status codes for fallback. Two
 * constructors produce instances. The no-argument one keeps each property's initializer, while the
 * full one overwrites all 21 properties from its parameters. Kotlin runs property initializers
 * before a secondary constructor's body, so the parameter values are what remain. Parameters that
 * have defaults mirror the property initializers, so leaving them out yields the same values as
 * the no-argument path.
 */
package com.mirovio.mkplayer.config

import com.bitmovin.media3.datasource.cache.Cache

class MKPTweaksConfiguration : MKConfiguration {

    /**
     * The first seven parameters have no default and must be supplied. Three of them are nullable,
     * and null is also the initializer value for those properties.
     */
    constructor(
        bandwidthEstimateWeightLimit: Int,
        exoPlayerCache: Cache?,
        languagePropertyNormalization: Boolean,
        localDynamicDashWindowUpdateInterval: Double?,
        timeChangedInterval: Double,
        useFiletypeExtractorFallbackForHls: Boolean,
        minForwardBufferLevelForQualityIncrease: Double?,
        enableExoPlayerDebugLogging: Boolean = false,
        allowChunklessPreparationForHls: Boolean = true,
        assumeEmsgMetadataForHlsChunklessPreparations: Boolean = true,
        preferSoftwareDecodingForAds: Boolean = false,
        preferSoftwareDecoding: Boolean = false,
        enableMainContentVideoCodecInitializationFallback: Boolean = true,
        enableMainContentAudioCodecInitializationFallback: Boolean = true,
        enableAdContentVideoCodecInitializationFallback: Boolean = true,
        enableAdContentAudioCodecInitializationFallback: Boolean = true,
        forceReuseVideoCodecOnColorInfoMismatch: Boolean = false,
        releasePlayerTimeout: Double? = null,
        detachSurfaceTimeout: Double? = null,
        disableAudioTracksWhileInBackground: Boolean = false,
        httpStatusCodesToTryFallback: List<Int>? = null) {
        this.bandwidthEstimateWeightLimit = bandwidthEstimateWeightLimit
        this.languagePropertyNormalization = languagePropertyNormalization
        this.localDynamicDashWindowUpdateInterval = localDynamicDashWindowUpdateInterval
        this.useFiletypeExtractorFallbackForHls = useFiletypeExtractorFallbackForHls
        this.exoPlayerCache = exoPlayerCache
        this.timeChangedInterval = timeChangedInterval
        this.minForwardBufferLevelForQualityIncrease = minForwardBufferLevelForQualityIncrease
        this.enableExoPlayerDebugLogging = enableExoPlayerDebugLogging
        this.allowChunklessPreparationForHls = allowChunklessPreparationForHls
        this.assumeEmsgMetadataForHlsChunklessPreparations = assumeEmsgMetadataForHlsChunklessPreparations
        this.preferSoftwareDecodingForAds = preferSoftwareDecodingForAds
        this.preferSoftwareDecoding = preferSoftwareDecoding
        this.enableMainContentVideoCodecInitializationFallback = enableMainContentVideoCodecInitializationFallback
        this.enableMainContentAudioCodecInitializationFallback = enableMainContentAudioCodecInitializationFallback
        this.enableAdContentVideoCodecInitializationFallback = enableAdContentVideoCodecInitializationFallback
        this.enableAdContentAudioCodecInitializationFallback = enableAdContentAudioCodecInitializationFallback
        this.forceReuseVideoCodecOnColorInfoMismatch = forceReuseVideoCodecOnColorInfoMismatch
        this.releasePlayerTimeout = releasePlayerTimeout
        this.detachSurfaceTimeout = detachSurfaceTimeout
        this.disableAudioTracksWhileInBackground = disableAudioTracksWhileInBackground
        this.httpStatusCodesToTryFallback = httpStatusCodesToTryFallback
    }

    /**
     * Leaves every property at its declared initializer, for example bandwidthEstimateWeightLimit
     * 2000 and timeChangedInterval 0.2. Any of them can be changed afterwards through the public
     * setters.
     */
    constructor()

    var bandwidthEstimateWeightLimit: Int = 2000

    var languagePropertyNormalization: Boolean = true

    var localDynamicDashWindowUpdateInterval: Double? = null

    /**
     * Marked transient, so Java serialization and serializers that honor the modifier skip this
     * cache reference. After such a round trip it reads as null rather than as the cache that was
     * set.
     */
    @Transient
    var exoPlayerCache: Cache? = null

    /**
     * Non-null, unlike the nullable intervals and timeouts, so every instance carries a concrete
     * value, 0.2 unless one is passed in.
     */
    var timeChangedInterval: Double = 0.2

    var useFiletypeExtractorFallbackForHls: Boolean = false

    var minForwardBufferLevelForQualityIncrease: Double? = null

    var allowChunklessPreparationForHls: Boolean = true

    var assumeEmsgMetadataForHlsChunklessPreparations: Boolean = true

    /**
     * Four independent flags split codec-initialization fallback by content (main or ad) and track
     * type (video or audio). All four default to true and are set separately.
     */
    var enableMainContentVideoCodecInitializationFallback: Boolean = true

    var enableMainContentAudioCodecInitializationFallback: Boolean = true

    var enableAdContentVideoCodecInitializationFallback: Boolean = true

    var enableAdContentAudioCodecInitializationFallback: Boolean = true

    var enableExoPlayerDebugLogging: Boolean = false

    /**
     * The ad-specific and general software-decoding switches are stored independently. Both
     * default to false, and setting one does not change the other.
     */
    var preferSoftwareDecodingForAds: Boolean = false

    var preferSoftwareDecoding: Boolean = false

    var forceReuseVideoCodecOnColorInfoMismatch: Boolean = false

    /**
     * Both timeouts default to null, which the nullable type keeps distinct from any number,
     * including 0.0.
     */
    var releasePlayerTimeout: Double? = null

    var detachSurfaceTimeout: Double? = null

    var disableAudioTracksWhileInBackground: Boolean = false

    /**
     * The list is stored by reference. Later changes to a mutable list passed in are visible
     * through this property, and an empty list is a different value from null.
     */
    var httpStatusCodesToTryFallback: List<Int>? = null
}
