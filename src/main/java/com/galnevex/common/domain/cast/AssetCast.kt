/*
 * Adapts a cast member (name, role and images) to the IAsset interface, so it can be passed
 * wherever an asset is expected. Only the id, external id, name, role, images and type are stored.
 * The getters for these read the fields, and their setters write to them. Every other IAsset
 * member returns a fixed constant, an empty value or null, and its setter discards the argument.
 * As a data class, equality and hashCode cover all six constructor properties, so setIdAsset,
 * setType, setImages and setAssetExternalId change them.
 */
package com.galnevex.common.domain.cast

import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.io.Serializable

/**
 * Represents a cast member exposed as an asset
 *
 * @param typeAsset type of asset, "CAST" by default
 */
data class AssetCast(
    var id : String,
    var castExternalId: String,
    var castName: String,
    var roleName: String,
    var imageResources: ImageResources,
    var typeAsset: String = "CAST"
) : IAsset, Serializable
{
    // A cast entry never reports itself as a selected episode, and setSelectedEpisode below does
    // not change that.
    override fun isEpisodeSelected(): Boolean {
        return false
    }

    // From here through setServiceGrouping, each setter discards its argument and nothing on this
    // object records it.
    override fun setSelectedEpisode(value: Boolean) {
    }

    override fun setSelectedFilter(filter: String) {
    }

    override fun setRecordingStatus(status: String) {
    }

    override fun setVideoId(id: String) {
    }

    override fun setMediaUid(id: String) {
    }

    override fun setRecordingId(id: String) {
    }

    override fun setRecordingItemId(id: String) {
    }

    override fun setLevel(level: Int) {
    }

    override fun setGuardTimeUIPosition(guardTimeInSeconds: Int) {
    }

    override fun setNewStartOverUrl(newStartOverUrl: String) {
    }

    override fun setServiceGrouping(serviceGrouping: Int?) {
    }

    // Start-over data is blank for a cast entry: both URLs are empty strings and the time is zero.
    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun startOverUrl(): String {
        return ""
    }

    override fun startOverTime(): Int {
        return 0
    }

    // The asset title is the person's name, castName.
    override fun getTitleAsset(): String {
        return castName
    }

    // Returns the role played (roleName), not the person's name, which getTitleAsset supplies.
    override fun getCast(): String {
        return roleName
    }

    override fun getImages(): ImageResources = imageResources
    override fun setImages(value: ImageResources) {
        imageResources = value
    }

    override fun getIdAsset(): String = id
    override fun setIdAsset(value: String) {id = value}

    // Always PREVIEW, and setInfoPageButtonType ignores its argument, so no instance can change
    // it.
    override fun getInfoPageButtonType(): InfoPageButtonType = InfoPageButtonType.PREVIEW
    override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {}

    // Status is fixed at LOGGED_ALLOWED whatever the fields hold.
    override fun getStatus(): AssetStatus {
        return AssetStatus.LOGGED_ALLOWED
    }

    // Returns typeAsset, which is "CAST" unless the constructor or setType supplied another
    // string; any value is accepted.
    override fun getType(): String {
        return typeAsset
    }
    override fun setType(newValue: String) {
        this.typeAsset = newValue
    }

    // Reports PlayerMediaType.NONE for every instance.
    override fun getPlayerMediaType(): PlayerMediaType {
        return PlayerMediaType.NONE
    }

    // The external id getter and setter both use castExternalId, which is kept apart from id.
    override fun getAssetExternalId(): String {
        return castExternalId
    }

    override fun setAssetExternalId(value: String) {
        this.castExternalId = value
    }

    // Each list-valued getter here returns an empty list, never null.
    override fun getDirectorsList(): List<String> {
        return emptyList<String>()
    }

    override fun getActorsList(): List<String> {
        return emptyList<String>()
    }

    override fun getCountries(): List<String> {
        return emptyList<String>()
    }

    override fun getGenres(): List<String> {
        return emptyList<String>()
    }

    override fun getSubtitles(): List<String> {
        return emptyList<String>()
    }

    override fun getLanguages(): List<String> {
        return emptyList<String>()
    }

    override fun getVodType(): VodType {
        return VodType.DEFAULT
    }
    override fun getPBRestrictions(): List<String> {
        return emptyList<String>()
    }

    // Reviewer rating yields an empty string rather than null. The bookmark position, series id,
    // episode name, program name, program, current event, bookmark id and both dates below yield
    // null.
    override fun getReviewerRating(): String? = ""
    override fun setReviewerRating(string: String?) {}

    override fun getBookmarkPosition(): String? = null

    override fun setBookmarkPosition(newValue: String) {}

    // From here, non-null String getters return "", Int getters return 0 and Boolean flags return
    // false.
    override fun getExtraInfo(): String = ""

    override fun getProgressPercentage(): Int = 0

    override fun getYear(): Int = 0

    override fun getDuration(): String = ""

    override fun getPrlevel(): Int = 0

    override fun getZipCodeId(): String = ""

    override fun setZipCodeId(zipCode: String) {}

    override fun getCountryCodeId(): String = ""

    override fun setCountryCodeId(countryCode: String) {}

    override fun getDial(): Int = 0

    override fun getOriginTypeAsset(): String = ""

    override fun getOriginAsset(): String = ""

    override fun getCategory(): String = ""

    override fun getSubType(): String = ""

    override fun getDrmToken(): String = ""
    override fun setDrmToken(token: String) {}

    override fun getTrailerId(): String = ""

    override fun getPreviewId(): String = ""

    override fun getSerieIDAsset(): String? = null

    override fun getNameEpisodeAsset(): String? = null

    override fun getSynopsisAsset(): String = ""

    override fun getDisplayNumber(): Int = 0

    override fun getContributorsList(): String = ""

    override fun getCreators(): String = ""

    override fun getPrname(): String? = null

    override fun getProgram(): Program? = null

    override fun getCurrentEvent(): Program? = null

    override fun getUri(): String = ""

    override fun getBookmarkId(): String? = null

    override fun getStartDate(): Long? = null

    override fun getEndDate(): Long? = null

    override fun getFormattedStartAndEnd(): String = ""

    override fun getGuardTime(): Int = 0

    override fun getMulticastUdp(): String = ""

    override fun getStartTime(): String = ""

    override fun getEndTime(): String = ""

    override fun setUri(uri: String) {}

    override fun getIsPayPerView(): Boolean = false

    override fun setProgram(program: Program) {}

    override fun getIsAdult(): Boolean = false
}
