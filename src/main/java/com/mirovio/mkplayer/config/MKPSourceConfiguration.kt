package com.mirovio.mkplayer.config

import com.mirovio.mkplayer.config.media.MKPSourceOptions
import kotlinx.parcelize.Parcelize

/** 
 * MKPSourceConfiguration is the main configuration container object 
 * which contains all the configurations related to a source video or live event.
   
 * Configuration like source config, analytics configuration, source options,
 * CDN options and the offline flag
 */
@Parcelize
class MKPSourceConfiguration internal constructor(
    internal var mkSourceConfig: MKSourceConfig? = null,

    /**
     * The analytics configuration details.
     */
    var analyticsConfig: MKPAnalyticsConfiguration? = null,

    /**
     * The source specific options that control the playback behavior of player.
     */
    var options: MKPSourceOptions? = null,

    /**
     * The configuration for player to select CDN selected by CDN Id.
     */
    var cdnOptions: MKPCdnOptions? = null,

    /**
     * The flag to indicate whether the source is offline or not.
     */
    var isOffline: Boolean = false
) : MKConfiguration() {

    /**
     * Creates a player source configuration with source config, analytics configuration and CDN options.
     *
     * @param sourceConfig The source config containing info of source url, id, title, etc.
     * @param analyticsConfig The analytics configuration details.
     * @param cdnOptions The configuration for player to select CDN selected by CDN Id.
     * @param isOffline The flag to indicate whether the source is offline or not.
     */
    constructor(
        sourceConfig: MKSourceConfig?,
        analyticsConfig: MKPAnalyticsConfiguration? = null,
        cdnOptions: MKPCdnOptions? = null,
        isOffline: Boolean = false,
    ) : this() {
        // this() leaves every field null or false, so each value is copied into the
        // primary-constructor properties, which are the ones Parcelize writes. options is never
        // set here and stays null.
        mkSourceConfig = sourceConfig
        this.analyticsConfig = analyticsConfig
        this.cdnOptions = cdnOptions
        this.isOffline = isOffline
    }

    /**
     * To be used to pass Media uid and load VOD source
     * @param title Title that you wish to set on the media.
     * @param mediaUid Media ID of MVC Media.
     * @param applicationName Application Name used for MVC
     * @param playbackMode value for playback mode
     * @param analyticsConfig analyticsConfig
     * @param cdnOptions Cdn options to to select CDN
     */
    @Deprecated(
        message = "Use other constructor isLive params is boolean now, " +
                "pass true or false to play MK Streams"
    )
    /**
     * isOffline and options are not set by this overload, so they stay false and null unless
     * assigned later.
     */
    constructor(
        title: String,
        mediaUid: String,
        applicationName: String,
        playbackMode: String,
        analyticsConfig: MKPAnalyticsConfiguration? = null,
        cdnOptions: MKPCdnOptions? = null
    ) : this() {
        // applicationName is stored as applicationToken; playbackMode
        // is passed through as a raw string.
        mkSourceConfig = MKSourceConfig (
            title = title,
            mediaUid = mediaUid,
            applicationName = applicationName,
            playbackMode = playbackMode
        )
        this.analyticsConfig = analyticsConfig
        this.cdnOptions = cdnOptions
    }

    /**
     * To be used to pass Media uid and load VOD source
     * This constructor supports sending metadata for an unprotected content
     * @param title Title that you wish to set on the media.
     * @param posterSource The poster that you wish to set on the media.
     * @param metadata A map of attributes associated with a source.
     * @param isLive Set to true when source is live otherwise false.
     * For MVC Source set this value false
     * @param applicationToken Application Token if MVC Source
     * @param mediaUid If source is MVC then media Id or external Id
     * @param analyticsConfig analyticsConfig
     * @param cdnOptions Cdn options to to select CDN
     * @param isOffline The flag to indicate whether the source is offline or not.
     */
    @Deprecated (
        message = "Use other constructor without isLive param to play MK Streams"
    )
    /**
     * Unlike the playbackMode overload, this one takes isLive as a Boolean and also sets
     * isOffline.
     */
    constructor(
        title: String,
        mediaUid: String,
        applicationToken: String,
        isLive: Boolean,
        analyticsConfig: MKPAnalyticsConfiguration? = null,
        cdnOptions: MKPCdnOptions? = null,
        posterSource: String? = null,
        metadata: Map<String, String>? = null,
        isOffline: Boolean = false
    ) : this() {
        // posterSource is stored next to the metadata map as given.
        mkSourceConfig = MKSourceConfig(
            title = title,
            mediaUid = mediaUid,
            applicationToken = applicationToken,
            isLive = isLive,
            posterSource = posterSource,
            metadata = metadata
        )

        this.analyticsConfig = analyticsConfig
        this.cdnOptions = cdnOptions
        this.isOffline = isOffline
    }

    /**
     * To be used to pass Source url and load source
     * @param title Title that you wish to set on the media.
     * @param externalSourceUrl  the media URL to be played. This can either be a live or VOD source.
     * @param externalSourceLicenseUrl the media license URL. This should be the full URL that returns a valid license. This includes the authentication information as a query string parameter.
     * @param metadata A map of attributes associated with a source.
     * @param analyticsConfig analyticsConfig
     */
    @Deprecated(
        "Use other constructor without isLive param to play MK Streams"
    )
    /**
     * A call with three leading Strings resolves here, while four Strings pick the playbackMode
     * overload, since the fourth parameter here is not a String.
     */
    constructor(
        title: String,
        externalSourceUrl: String,
        externalSourceLicenseUrl: String,
        analyticsConfig: MKPAnalyticsConfiguration? = null,
        cdnOptions: MKPCdnOptions? = null,
        posterSource: String? = null,
        metadata: Map<String, String>? = null
    ) : this() {
        // Built from URLs only: externalId and applicationToken are left out, and isOffline stays
        // false.
        mkSourceConfig = MKSourceConfig(
            title = title,
            externalSourceUrl = externalSourceUrl,
            externalSourceLicenseUrl = externalSourceLicenseUrl,
            posterSource = posterSource,
            metadata = metadata
        )

        this.analyticsConfig = analyticsConfig
        this.cdnOptions = cdnOptions
    }

    /**
     * Method to get the [MKSourceConfig]
     */
    fun getSourceConfig() = mkSourceConfig
}
