/*
 * Describes one media source to play as a parcelable data class whose fifteen primary-constructor
 * properties all have defaults. Two secondary constructors accept an older argument set and rename
 * applicationName to applicationToken. One of them also turns a playback-mode string into the
 * isLive flag. The hand-written toString and hashCode cover the same fifteen properties in
 * declaration order, which matches the generated equals.
 */
package com.mirovio.mkplayer.config

import android.os.Parcelable
import com.mirovio.mkplayer.config.live.MKPLiveConfiguration
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code only from the primary-constructor properties, so a value added
 * outside that list is not carried across a Parcel.
 */
@Parcelize
data class MKSourceConfig(
    var title: String? = "",
    var mediaUid: String? = null,
    var applicationToken: String? = null,
    var isLive: Boolean = false,
    var stsToken: String? = null,
    var externalSourceUrl: String? = null,
    var externalSourceLicenseUrl: String? = null,
    var posterSource: String? = null,
    var metadata: Map<String, String>? = null,
    var assetType: String? ="",
    var catchupStartTime: String?="",
    var isDVRFromRollingBuffer: Boolean = false,
    var offerId: String? = null,
    var castConfiguration: MKPCastConfiguration? = null,
    var liveConfiguration: MKPLiveConfiguration? = null
):Parcelable {

    /**
     * isLive is true only for the exact, case-sensitive string "LIVE", so "live" gives false.
     * assetType and catchupStartTime keep their "" defaults, and both configuration objects stay
     * null.
     */
    @Deprecated("isLive will be deprecated,Use assetType instead of isLive")
    constructor(
        title: String? = "",
        mediaUid: String? = null,
        applicationName: String? = null,
        playbackMode:String,
        stsToken: String? = null,
        externalSourceUrl: String? = null,
        externalSourceLicenseUrl: String? = null,
        posterSource: String? = null,
        metadata: Map<String, String>? = null,
        offerId:String? = null
    ): this(
        title = title,
        mediaUid = mediaUid,
        applicationToken = applicationName,
        isLive = playbackMode== "LIVE",
        stsToken = stsToken,
        externalSourceUrl = externalSourceUrl,
        externalSourceLicenseUrl = externalSourceLicenseUrl,
        posterSource = posterSource,
        metadata = metadata,
        offerId  = offerId
    )
    /**
     * isLive is not forwarded and stays false. assetType defaults to null here instead of the
     * primary constructor's "".
     */
    constructor(
        title: String? = "",
        mediaUid: String? = null,
        applicationName: String? = null,
        stsToken: String? = null,
        externalSourceUrl: String? = null,
        externalSourceLicenseUrl: String? = null,
        posterSource: String? = null,
        metadata: Map<String, String>? = null,
        assetType: String? = null,
        offerId:String? = null,
        castConfiguration: MKPCastConfiguration? = null,
        liveConfiguration:MKPLiveConfiguration? = null
    ):this(
        title = title,
        mediaUid = mediaUid,
        applicationToken = applicationName,
        stsToken = stsToken,
        externalSourceUrl = externalSourceUrl,
        externalSourceLicenseUrl = externalSourceLicenseUrl,
        posterSource = posterSource,
        metadata = metadata,
        assetType = assetType,
        offerId  = offerId,
        castConfiguration = castConfiguration,
        liveConfiguration = liveConfiguration
    )

    /**
     * Prints every property in declaration order; a null shows as "null", and metadata uses the
     * map's own toString.
     */
    override fun toString(): String {
          return "MKSourceConfig(title=$title, " +
              "mediaUid=$mediaUid, " +
              "applicationToken=$applicationToken, " +
              "isLive=$isLive, " +
              "stsToken=$stsToken, " +
              "externalSourceUrl=$externalSourceUrl, " +
              "externalSourceLicenseUrl=$externalSourceLicenseUrl, " +
              "posterSource=$posterSource, " +
              "metadata=$metadata, " +
              "assetType=$assetType, " +
              "catchupStartTime=$catchupStartTime, " +
              "isDVRFromRollingBuffer=$isDVRFromRollingBuffer, " +
              "offerId=$offerId, " +
              "castConfiguration=$castConfiguration, " +
              "liveConfiguration=$liveConfiguration)"
      }
    /**
     * Follows the usual 31-multiplier scheme and uses 0 for each null. For example, title "a"
     * (hash 97) and a null mediaUid give 31 * 97 + 0 = 3007 after two steps. Int overflow wraps
     * silently. Every property is a var, so changing one after the object is stored as a hash key
     * changes its hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (mediaUid?.hashCode() ?: 0)
        result = 31 * result + (applicationToken?.hashCode() ?: 0)
        // Boolean hashes are 1231 for true and 1237 for false, so flipping the flag shifts the
        // result.
        result = 31 * result + isLive.hashCode()
        result = 31 * result + (stsToken?.hashCode() ?: 0)
        result = 31 * result + (externalSourceUrl?.hashCode() ?: 0)
        result = 31 * result + (externalSourceLicenseUrl?.hashCode() ?: 0)
        result = 31 * result + (posterSource?.hashCode() ?: 0)
        // Map.hashCode sums its entry hashes, so maps holding the same entries in a different
        // order hash alike.
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (assetType?.hashCode() ?: 0)
        result = 31 * result + (catchupStartTime?.hashCode() ?: 0)
        result = 31 * result + isDVRFromRollingBuffer.hashCode()
        result = 31 * result + (offerId?.hashCode() ?: 0)
        result = 31 * result + (castConfiguration?.hashCode() ?: 0)
        result = 31 * result + (liveConfiguration?.hashCode() ?: 0)
        return result
    }
}
