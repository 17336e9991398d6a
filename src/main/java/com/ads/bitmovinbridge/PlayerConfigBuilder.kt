/*
 * Translates an MKPlayerConfiguration into a Bitmovin PlayerConfig and a PlayerViewConfig during
 * construction. The init block creates the PlayerConfig and then runs the apply methods. Each
 * apply method builds a fresh sub-config and replaces the previous one wholesale, so anything
 * written onto a sub-config before its apply method runs is lost. Video adaptation goes through
 * one fixed bridge that reads the current MKP callback on every call. The apply methods and
 * configureUi are public and can be called again to rebuild a single section.
 */
package com.ads.bitmovinbridge

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.TweaksConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferMediaTypeConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.video.quality.VideoAdaptation
import com.bitmovin.player.api.media.video.quality.VideoAdaptationData
import com.bitmovin.player.api.ui.PlayerViewConfig
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.ui.UiConfig
import com.mirovio.mkplayer.config.MKAdaptationConfiguration
import com.mirovio.mkplayer.config.MKPDeviceDescription
import com.mirovio.mkplayer.config.MKPTweaksConfiguration
import com.mirovio.mkplayer.config.MKPlayerConfiguration
import com.mirovio.mkplayer.config.MKRemoteControlConfiguration
import com.mirovio.mkplayer.config.adaptation.OnMKVideoAdaptation
import com.mirovio.mkplayer.config.adaptation.data.MKPVideoAdaptationData
import com.mirovio.mkplayer.config.buffer.MKPBufferConfiguration

/**
 * Builder class for PlayerConfig.
 */
class PlayerConfigBuilder(configuration: MKPlayerConfiguration)
{
        /**
         * Built in init and never reassigned; the apply methods mutate or replace its sub-configs.
         */
        val playerConfig: PlayerConfig
        internal var adaptationToken: String? = null
        /**
         * Set by applyAdaptationConfig and read by selectVideoAdaptation on every adaptation
         * decision, so replacing it changes later decisions without rebuilding the bridge.
         */
        private var videoAdaptationCallback: OnMKVideoAdaptation? = null
        private val mkConfiguration: MKPlayerConfiguration
        /**
         * Initialised before the init block runs, because Kotlin runs property initialisers and
         * init blocks in declaration order, and applyRemoteControlConfig relies on it. It receives
         * the builder while construction is still in progress.
         */
        val mediaInfoConfigurator = CastMediaInfoConfigurator(this)
        /**
         * Created once per builder; every AdaptationConfig built by applyAdaptationConfig reuses
         * this same bridge.
         */
        private val videoAdaptation = VideoAdaptation { videoAdaptationData ->
            selectVideoAdaptation(videoAdaptationData)
        }
        /**
         * Always assigned by configureUi during init, so reading it after construction does not
         * throw.
         */
        lateinit var playerViewConfiguration: PlayerViewConfig
            private set

        init {
            mkConfiguration = configuration
            // Without a player key, the default PlayerConfig is used; otherwise the key checked
            // here is passed in.
            playerConfig = if (configuration.playerKey == null) PlayerConfig()
            else
                PlayerConfig(configuration.playerKey!!)

            // Replaces the whole TweaksConfig, so it runs before the device list is set.
            applyTweaksConfig(mkConfiguration.tweaksConfiguration)

            // Entries are converted by type: a DeviceName stays a device name, and any other kind
            // becomes a ModelName with the same name string. A null list leaves the list that
            // applyTweaksConfig produced.
            if (configuration.devicesThatRequireSurfaceWorkaround != null) {
                val devices =
                    ArrayList<DeviceDescription>()
                for (i in configuration.devicesThatRequireSurfaceWorkaround!!.indices) {
                    if (configuration.devicesThatRequireSurfaceWorkaround!![i] is MKPDeviceDescription.DeviceName) {
                        devices.add(
                            DeviceDescription.DeviceName(
                                configuration.devicesThatRequireSurfaceWorkaround!![i].name
                            )
                        )
                    } else {
                        devices.add(
                            DeviceDescription.ModelName(
                                configuration.devicesThatRequireSurfaceWorkaround!![i].name
                            )
                        )
                    }
                }
                playerConfig.tweaksConfig.devicesThatRequireSurfaceWorkaround = devices.toList()
            }

            playerConfig.playbackConfig.isTunneledPlaybackEnabled =
                mkConfiguration.isTunneledPlaybackEnabled
            playerConfig.playbackConfig.isMuted = mkConfiguration.isMuted
            playerConfig.remoteControlConfig.isCastEnabled = mkConfiguration.isCastEnabled
            playerConfig.playbackConfig.isAutoplayEnabled = mkConfiguration.autoplay
            // Both media filters are fixed to Strict, whatever the incoming configuration says.
            playerConfig.playbackConfig.audioFilter = MediaFilter.Strict
            playerConfig.playbackConfig.videoFilter = MediaFilter.Strict
            playerConfig.playbackConfig.handleAudioFocus =
                mkConfiguration.handleAudioFocus

            // Replaces the whole RemoteControlConfig, so cast enablement ends up taken from
            // remoteControlConfiguration rather than from the value assigned a few lines earlier.
            applyRemoteControlConfig(mkConfiguration.remoteControlConfiguration)

            // Must stay after applyTweaksConfig, which swaps in a new TweaksConfig and would
            // discard this flag.
            playerConfig.tweaksConfig.useDrmSessionForClearPeriods =
                mkConfiguration.useDrmSessionForClearPeriods

            applyBufferConfig(mkConfiguration.bufferConfiguration)

            applyAdaptationConfig(mkConfiguration.adaptationConfiguration)

            configureUi()
        }

        /**
         * Wraps the player's suggested quality for the MKP callback and returns the callback's
         * answer, or null when no callback is set. A null suggested quality throws at the !!.
         */
        private fun selectVideoAdaptation(videoAdaptationData: VideoAdaptationData): String? {
            val mkpAdaptationData = MKPVideoAdaptationData(videoAdaptationData.suggested!!)
            return videoAdaptationCallback?.onVideoAdaptation(mkpAdaptationData)
        }

        /**
         * Each call builds a fresh AdaptationConfig, copies five values, attaches the shared
         * bridge and swaps it into playerConfig, so earlier adaptation settings are discarded. The
         * callback is kept in a field rather than handed to the player, so a null callback is
         * allowed.
         */
        fun applyAdaptationConfig(adaptationConfiguration: MKAdaptationConfiguration) {
            val adaptationConfig =
                AdaptationConfig()
            adaptationConfig.maxSelectableVideoBitrate =
                adaptationConfiguration.maxSelectableVideoBitrate
            adaptationConfig.isRebufferingAllowed =
                adaptationConfiguration.isAllowRebuffering
            adaptationConfig.preload = adaptationConfiguration.preload
            adaptationConfig.initialBandwidthEstimateOverride =
                adaptationConfiguration.initialBandwidthEstimateOverride
            adaptationConfig.qualityStabilityBalance =
                adaptationConfiguration.qualityStabilityBalance
            videoAdaptationCallback = adaptationConfiguration.videoAdaptation
            adaptationConfig.videoAdaptation = videoAdaptation
            playerConfig.adaptationConfig = adaptationConfig
        }

        /**
         * Discards any earlier BufferConfig. The forward duration falls back to 50.0 when
         * audioAndVideo or its forwardDuration is null: a configured 30.0 stays 30.0, while a
         * missing audioAndVideo section gives 50.0.
         */
        fun applyBufferConfig(bufferConfig: MKPBufferConfiguration) {
            playerConfig.bufferConfig = BufferConfig()
            playerConfig.bufferConfig.audioAndVideo = BufferMediaTypeConfig()
            playerConfig.bufferConfig.audioAndVideo.forwardDuration =
                bufferConfig.audioAndVideo?.forwardDuration ?: 50.0
        }

        /**
         * Builds a new RemoteControlConfig from the MKP values and replaces the old one. Media
         * info configuration always goes to this builder's mediaInfoConfigurator, not to anything
         * from the incoming configuration.
         */
        fun applyRemoteControlConfig(remoteControlConfig: MKRemoteControlConfiguration) {
            val tmpRemoteControlConfig =
                RemoteControlConfig()
            tmpRemoteControlConfig.isCastEnabled =
                remoteControlConfig.isCastEnabled
            tmpRemoteControlConfig.customReceiverConfig =
                remoteControlConfig.customReceiverConfig
            tmpRemoteControlConfig.sendDrmLicenseRequestsWithCredentials =
                remoteControlConfig.sendDrmLicenseRequestsWithCredentials
            tmpRemoteControlConfig.sendManifestRequestsWithCredentials =
                remoteControlConfig.sendManifestRequestsWithCredentials
            tmpRemoteControlConfig.sendSegmentRequestsWithCredentials =
                remoteControlConfig.sendSegmentRequestsWithCredentials
            tmpRemoteControlConfig.onConfigureMediaInfo =
                mediaInfoConfigurator
            tmpRemoteControlConfig.receiverStylesheetUrl =
                remoteControlConfig.receiverStylesheetUrl
            playerConfig.remoteControlConfig = tmpRemoteControlConfig
        }

        /**
         * Replaces the whole TweaksConfig and copies each listed tweak. If this is called again
         * after construction, anything not copied here is lost, such as the surface workaround
         * device list and useDrmSessionForClearPeriods set in init.
         */
        fun applyTweaksConfig(tweakConfig: MKPTweaksConfiguration) {
            playerConfig.tweaksConfig = TweaksConfig()
            playerConfig.tweaksConfig.bandwidthEstimateWeightLimit =
                tweakConfig.bandwidthEstimateWeightLimit
            playerConfig.tweaksConfig.exoPlayerCache =
                tweakConfig.exoPlayerCache
            playerConfig.tweaksConfig.languagePropertyNormalization =
                tweakConfig.languagePropertyNormalization
            playerConfig.tweaksConfig.localDynamicDashWindowUpdateInterval =
                tweakConfig.localDynamicDashWindowUpdateInterval
            playerConfig.tweaksConfig.timeChangedInterval =
                tweakConfig.timeChangedInterval
            playerConfig.tweaksConfig.isUseFiletypeExtractorFallbackForHls =
                tweakConfig.useFiletypeExtractorFallbackForHls
            playerConfig.tweaksConfig.minForwardBufferLevelForQualityIncrease =
                tweakConfig.minForwardBufferLevelForQualityIncrease
            playerConfig.tweaksConfig.enableExoPlayerDebugLogging =
                tweakConfig.enableExoPlayerDebugLogging
            playerConfig.tweaksConfig.isAllowChunklessPreparationForHls =
                tweakConfig.allowChunklessPreparationForHls
            playerConfig.tweaksConfig.isAssumeEmsgMetadataForHlsChunklessPreparations =
                tweakConfig.assumeEmsgMetadataForHlsChunklessPreparations
            playerConfig.tweaksConfig.preferSoftwareDecodingForAds =
                tweakConfig.preferSoftwareDecodingForAds
            playerConfig.tweaksConfig.preferSoftwareDecoding =
                tweakConfig.preferSoftwareDecoding
            playerConfig.tweaksConfig.enableMainContentVideoCodecInitializationFallback =
                tweakConfig.enableMainContentVideoCodecInitializationFallback
            playerConfig.tweaksConfig.enableMainContentAudioCodecInitializationFallback =
                tweakConfig.enableMainContentAudioCodecInitializationFallback
            playerConfig.tweaksConfig.enableAdContentVideoCodecInitializationFallback =
                tweakConfig.enableAdContentVideoCodecInitializationFallback
            playerConfig.tweaksConfig.enableAdContentAudioCodecInitializationFallback =
                tweakConfig.enableAdContentAudioCodecInitializationFallback
            playerConfig.tweaksConfig.isForceReuseVideoCodecOnColorInfoMismatch =
                tweakConfig.forceReuseVideoCodecOnColorInfoMismatch
            playerConfig.tweaksConfig.releasePlayerTimeout =
                tweakConfig.releasePlayerTimeout
            playerConfig.tweaksConfig.detachSurfaceTimeout =
                tweakConfig.detachSurfaceTimeout
            playerConfig.tweaksConfig.disableAudioTracksWhileInBackground = tweakConfig.disableAudioTracksWhileInBackground
            playerConfig.tweaksConfig.httpStatusCodesToTryFallback = tweakConfig.httpStatusCodesToTryFallback
        }

        /**
         * Chooses the web UI when the UI is enabled and the disabled UI otherwise; the other two
         * arguments are the same in both branches.
         */
        fun configureUi() {
            playerViewConfiguration = if (!mkConfiguration.isUiEnabled) PlayerViewConfig(
                UiConfig.Disabled, false, ScalingMode.Fit
            )
            else PlayerViewConfig(
                UiConfig.WebUi(),
                false,
                ScalingMode.Fit
            )
        }
}
