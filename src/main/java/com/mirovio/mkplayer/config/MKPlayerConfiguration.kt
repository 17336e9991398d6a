/*
 * Aggregates player-wide switches with the nested adaptation, buffer, tweaks and remote-control
 * configurations. Both constructors run initConfigurations, so the four lateinit members are
 * assigned before any getter can reach them. The nested objects are internal and exposed only
 * through explicit get and set functions. setBufferConfiguration also fills in the forward
 * duration of the buffer object it receives.
 */
package com.mirovio.mkplayer.config

import com.mirovio.mkplayer.config.buffer.MKPBufferConfiguration
import com.mirovio.mkplayer.util.MKUtil

class MKPlayerConfiguration : MKConfiguration{

    var backendConfiguration: MKPBackendConfiguration? = null

    internal lateinit var adaptationConfiguration: MKAdaptationConfiguration

    var isLoggingEnabled = false

    var autoplay = false

    var isPictureInPictureEnabled = false

    var isUiEnabled = false

    var isMuted = false

    var isAnalyticsEnabled = false

    var handleAudioFocus = false

    var enableHlsImageMediaPlaylistSupport = false

    var devicesThatRequireSurfaceWorkaround: List<MKPDeviceDescription>? = null

    internal lateinit var tweaksConfiguration: MKPTweaksConfiguration

    internal lateinit var remoteControlConfiguration: MKRemoteControlConfiguration

    internal lateinit var bufferConfiguration: MKPBufferConfiguration

    internal var isPlayerAnalyticsEnabled = false

    /**
     * Read-only view of playerKey. Assigning playerKey changes what key returns.
     */
    val key: String? get() { return playerKey}

    var isTunneledPlaybackEnabled: Boolean = true

    var useDrmSessionForClearPeriods: Boolean = true

    internal var publishBitmovinAnalytics = true

    var playerKey: String? = null

    var isCastEnabled = true

    constructor() {
        initConfigurations()
    }

    /**
     * The key is stored before the nested defaults are created, and initConfigurations does not
     * read it.
     */
    constructor(key: String) {
        playerKey = key
        initConfigurations()
    }

    private fun initConfigurations() {
        // Each call creates fresh objects, so two configurations built this way never share nested
        // instances.
        adaptationConfiguration = MKAdaptationConfiguration(null, Int.MAX_VALUE, true, true, null, 0.5f)
        bufferConfiguration = MKPBufferConfiguration()
        // The 21 positional arguments reproduce the property initializers of the no-argument
        // MKPTweaksConfiguration, for example 2000 for bandwidthEstimateWeightLimit and 0.2 for
        // timeChangedInterval.
        tweaksConfiguration = MKPTweaksConfiguration(2000, null, true, null, 0.2, false, null,
            false, true, true, false, false, true, true, true, true, false, null, null, false, null)
        remoteControlConfiguration = MKRemoteControlConfiguration()
    }

    fun getAdaptationConfiguration(): MKAdaptationConfiguration {
        return adaptationConfiguration
    }

    fun setAdaptationConfiguration(adaptationConfiguration: MKAdaptationConfiguration) {
        this.adaptationConfiguration = adaptationConfiguration
    }

    fun getBufferConfiguration(): MKPBufferConfiguration {
        return bufferConfiguration
    }

    fun setBufferConfiguration(mkBufConfig: MKPBufferConfiguration) {
        // The caller's object is stored by reference and then modified in place. A null
        // forwardDuration becomes 50.0, a value of 30.0 stays 30.0, and when audioAndVideo is null
        // nothing is touched.
        bufferConfiguration = mkBufConfig
        // A missing forward duration falls back to 50 seconds
        bufferConfiguration.audioAndVideo?.let {
            it.forwardDuration = mkBufConfig.audioAndVideo?.forwardDuration ?: 50.0
        }
    }

    fun setDeviceInfo(modelName: String? = null, vendorName: String? = null,
                      osVersion: String? = null,
                      os: String? = null)  {
        // Passes straight through to MKUtil instead of storing anything on this instance. Omitted
        // arguments are sent as null.
        MKUtil.setDeviceInfo(modelName, vendorName, osVersion, os)
    }

    fun getRemoteControlConfiguration(): MKRemoteControlConfiguration {
        return remoteControlConfiguration
    }

    fun setRemoteControlConfiguration(remoteControlConfig: MKRemoteControlConfiguration) {
        remoteControlConfiguration = remoteControlConfig
    }

    fun getTweaksConfiguration(): MKPTweaksConfiguration {
        return tweaksConfiguration
    }

    /**
     * Replaces the whole tweaks object; no fields are merged with the previous one.
     */
    fun setTweaksConfiguration(tweakConfig: MKPTweaksConfiguration) {
        tweaksConfiguration = tweakConfig
    }
}
