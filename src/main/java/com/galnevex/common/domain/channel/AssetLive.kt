/*
 * Represents a live channel as an asset, combining playback and start-over URLs, images, access
 * flags and the programs it airs. Getters mostly return backing fields, turning nulls into empty
 * strings or defaults, while getters for details this class holds no field for return fixed empty
 * values. The events list is the shared state: setProgram prepends to it, getProgram and
 * toReminderElement read its head, and getCurrentEvent and getPrlevel search it against the
 * current time. The init block copies startOverUrl into lastStartOverUrl, so defaultStartOverUrl
 * keeps returning that first URL after setNewStartOverUrl replaces it, unless lastStartOverUrl is
 * itself reassigned.
 */
package com.galnevex.common.domain.channel

import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.reminder.ReminderElement
import java.io.Serializable

const val CHANNEL_0_ID = "CH1000"

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, private ones and
 * mutable flags like isSelected and isFavourite included, so toggling a flag changes equality.
 */
data class AssetLive(
        var title: String,
        var url: String,
        private var trailerId: String,
        private var previewId: String,
        var imageResources: ImageResources,
        override var id: String?,
        var events: List<Program>,
        var prLevel: Int,
        var assetStatus: AssetStatus,
        var typeAsset: String = "LIVE",

        var startOverUrl: String,
        var catchUpUrl: String,
        var startOverWindow: Int,
        var positionBookmark: String? = "",
        var tokenDRM: String? = "",
        var display_number: Int = 0,

        var lastStartOverUrl: String? = "",
        var guardTimeUI: Int = 0,
        var isFavourite: Boolean = false,
        var isSelected: Boolean = false,
        private var infoPageButtonType: InfoPageButtonType = InfoPageButtonType.WATCH_NOW,
        private val dial: Int = 0,
        private val isPayPerView: Boolean = false,
        private val category: String = "",
        private val playerMediaType: PlayerMediaType? = PlayerMediaType.NONE,
        private val multicastUdp: String = "",
        private val isAdult: Boolean = false,
        var channelId: String = "",
        var boxBadgeTagsList: List<String> = emptyList(),
        var programId: String = "",
        var activeServicesList: ActiveServices = ActiveServices(false,false),
        var isInteractive: Boolean = false,
        var entityType: String = "",
        private var mediaUid: String = "",
        private var selectedFilter: String = "",
        private var videoId: String = "",
        var subtype: String? = "",
        var isGhostChannel: Boolean? = false,
        var restrictions: List<String> = emptyList(),
        var serviceCollectionId: String? = null,
        var providerId: String? = null,
        // Player SDK to be used
        var sdkPlayer: PlayerSdkType? = null,

        var isProgram: Boolean? = false,
        var fullName: String = "",
        var qualities: List<String> = emptyList(),

        var eas2Level: Int = -1,
        var zipCode: String? = null,
        var countryCode: String? = null,

        var serviceGroupingAsset: Int? = null

) : AbstractItem(), IAsset, Serializable {
        init {
                // lastStartOverUrl always starts from startOverUrl, whatever value was passed in
                lastStartOverUrl = startOverUrl
        }

        // Fills the required parameters with empty strings, zeros, no events, GUEST status and
        // type "LIVE"; every later parameter keeps its declared default.
        constructor() : this("", "", "", "", ImageResources(), "", emptyList(), 0, AssetStatus.GUEST, "LIVE", "", "", 0, "", "", 0)

        override fun getIdAsset(): String {
                return id ?: ""
        }

        override fun setIdAsset(id: String) {
                this.id = id
        }

        override fun getTitleAsset(): String {
                return title
        }

        override fun getImages(): ImageResources {
                return imageResources;
        }

        override fun setImages(imageResources: ImageResources) {
                this.imageResources = imageResources;
        }

        override fun getUri(): String {
                return url;
        }

        override fun getStatus(): AssetStatus {
                return assetStatus
        }

        override fun setUri(uri: String) {
                url = uri
        }

        override fun getTrailerId(): String {
                return trailerId
        }

        override fun getPreviewId(): String {
                return previewId
        }

        // Returns the head of events, which after setProgram is the program it added last, not
        // necessarily the one airing now; getCurrentEvent does the time-based lookup.
        override fun getProgram(): Program? {
                return events.firstOrNull()
        }

        // Takes the first event whose window contains now, start inclusive and end exclusive: with
        // start 1000 and end 2000, a clock of 1000 matches and 2000 does not. Null when the list
        // is empty or no event covers now.
        override fun getCurrentEvent(): Program? {
                val currentMillis = DateUtils.getCurrentDateInMillis()
                return events.firstOrNull { currentMillis >= it.start && it.end > currentMillis }
        }


        // Prefers the rating level of the program airing now and falls back to the channel's
        // prLevel when that lookup yields nothing; setLevel changes only the fallback.
        override fun getPrlevel(): Int {
                val currentProgram = getCurrentEvent()
                return currentProgram?.prLevel ?: prLevel
        }

        override fun setLevel(level: Int) {
                this.prLevel = level;
        }

        // Both constructors default typeAsset to "LIVE", but setType can overwrite it.
        override fun getType(): String {
                return typeAsset
        }

        override fun setType(newValue: String) {
                typeAsset = newValue
        }

        override fun getSubType(): String? {
                return subtype
        }

        // A null token reads as an empty string.
        override fun getDrmToken(): String {
                return tokenDRM ?: ""
        }

        override fun setDrmToken(token: String) {
                this.tokenDRM = token
        }

        override fun startOverUrl(): String {
                return startOverUrl
        }

        // Replaces only startOverUrl; lastStartOverUrl is left as it was, which is what lets
        // defaultStartOverUrl return the earlier URL.
        override fun setNewStartOverUrl(url: String) {
                this.startOverUrl = url
        }

        // startOverWindow is returned as stored; the no-argument constructor sets it to 0.
        override fun startOverTime(): Int {
                return startOverWindow
        }

        // Builds a fresh list with the program first, then the old events, so the previous list
        // object is left unchanged and getProgram now returns this program. Nothing is
        // deduplicated: setting the same program twice lists it twice.
        override fun setProgram(program: Program) {
                val mutableList = mutableListOf<Program>()
                mutableList.add(0, program)
                mutableList.addAll(events)
                events = mutableList
                // Only a non-empty banner overwrites the channel's; an empty one keeps the current
                // banner. The ImageResources object itself is modified, so anyone holding it from
                // getImages sees the change.
                if (program.imageResources.adBannerImage.isNotEmpty()) {
                        imageResources.adBannerImage = program.imageResources.adBannerImage
                }
        }

        override fun getBookmarkPosition(): String? {
                return positionBookmark
        }

        override fun setBookmarkPosition(newValue: String) {
        }

        override fun getDisplayNumber(): Int {
                return display_number
        }

        // Returns the URL captured at construction; the current startOverUrl is used only if
        // lastStartOverUrl has been set to null.
        override fun defaultStartOverUrl(): String? {
                return lastStartOverUrl ?: startOverUrl
        }

        override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {
                this.infoPageButtonType = infoPageButtonType
        }

        override fun getInfoPageButtonType(): InfoPageButtonType {
                return infoPageButtonType
        }

        override fun getDial(): Int {
                return dial
        }

        override fun getIsPayPerView(): Boolean {
                return isPayPerView
        }

        override fun getCategory(): String {
                return category
        }

        override fun getGuardTime(): Int {
                return guardTimeUI
        }

        override fun setGuardTimeUIPosition(newValue: Int) {
                guardTimeUI = newValue
        }

        // A null playerMediaType from the constructor is reported as NONE.
        override fun getPlayerMediaType(): PlayerMediaType {
                return playerMediaType ?: PlayerMediaType.NONE
        }

        // The external id is stored in channelId, so setting it also changes the channel id
        // toReminderElement uses.
        override fun setAssetExternalId(value: String) {
                channelId = value
        }

        override fun getAssetExternalId(): String {
                return channelId
        }

        override fun getMulticastUdp(): String {
                return multicastUdp
        }

        // This and the following getters down to getYear return fixed values (empty strings or
        // lists, null, false, zero, VodType.DEFAULT) whatever the asset holds.
        override fun getDirectorsList(): List<String> {
                return emptyList()
        }

        override fun getActorsList(): List<String> {
                return emptyList()
        }

        override fun getCast(): String {
                return ""
        }

        override fun isEpisodeSelected(): Boolean {
                return false
        }

        override fun setSelectedEpisode(value: Boolean) {

        }

        override fun getCountries(): List<String> {
                return emptyList()
        }

        override fun getContributorsList(): String {
                return ""
        }

        override fun getCreators(): String {
                return ""
        }

        override fun getDuration(): String {
                return ""
        }

        override fun getEndTime(): String {
                return ""
        }

        override fun getExtraInfo(): String {
                return ""
        }

        override fun getGenres(): List<String> {
                return listOf()
        }

        override fun getNameEpisodeAsset(): String {
                return ""
        }

        override fun getOriginAsset(): String {
                return ""
        }

        override fun getOriginTypeAsset(): String {
                return ""
        }

        override fun getPrname(): String {
                return ""
        }

        override fun getReviewerRating(): String {
                return ""
        }

        override fun getSerieIDAsset(): String? {
                return null
        }

        override fun getStartDate(): Long? {
                return null
        }

        override fun getEndDate(): Long? {
                return null
        }

        override fun getStartTime(): String {
                return ""
        }

        override fun getSubtitles(): List<String> {
                return emptyList()
        }

        override fun getLanguages(): List<String> {
                return emptyList()
        }

        override fun getProgressPercentage(): Int = 0

        override fun getSynopsisAsset(): String {
                return ""
        }

        override fun getVodType(): VodType {
                return VodType.DEFAULT
        }

        override fun getYear(): Int = 0

        override fun getIsAdult(): Boolean {
                return isAdult
        }

        override fun getBoxBadgeTags(): List<String> {
                return boxBadgeTagsList
        }

        override fun getActiveServices(): ActiveServices {
                return activeServicesList
        }

        override fun getIsInteractive(): Boolean {
                return isInteractive
        }

        override fun getFormattedStartAndEnd(): String = ""

        override fun getSearchEntityType(): String {
                return entityType
        }

        override fun getMediaUid(): String {
                return mediaUid
        }


        override fun getVideoId(): String {
                return videoId
        }

        override fun setVideoId(id: String) {
                videoId = id
        }

        override fun setMediaUid(id: String) {
                mediaUid = id
        }

        override fun getSelectedFilter(): String {
                return selectedFilter
        }

        override fun setSelectedFilter(filter: String) {
                selectedFilter = filter
        }

        override fun getBookmarkId(): String? = null

        override fun setReviewerRating(string: String) {
        }

        override fun setRecordingId(id: String) {
        }

        override fun setRecordingItemId(id: String) {
        }

        override fun setRecordingStatus(status: String) {
        }

        // Playback restrictions come straight from the restrictions list, empty unless passed in.
        override fun getPBRestrictions(): List<String> = restrictions

        override fun setZipCodeId(zipCode: String) {
                this.zipCode = zipCode
        }

        // A null zip code reads as an empty string, so an unset code and a stored empty one look
        // the same to callers; getCountryCodeId behaves the same way.
        override fun getZipCodeId(): String {
                return this.zipCode ?: ""
        }

        override fun setCountryCodeId(countryCode: String) {
                this.countryCode = countryCode
        }

        override fun getCountryCodeId(): String {
                return this.countryCode ?: ""
        }

        // Unlike the zip and country getters, this passes null through when no grouping is set.
        override fun getServiceGrouping(): Int? {
                return serviceGroupingAsset
        }

        override fun setServiceGrouping(value: Int?) {
                this.serviceGroupingAsset = value
        }

        // Builds a reminder from the head of events, not the program airing now: its id and start
        // when present, otherwise the channel's programId and a start of 0. For example, with no
        // events, programId "P1", an empty channelId and id "CH5", the result is ("P1", 0, "CH5").
        fun toReminderElement(): ReminderElement {
                val programId = events.firstOrNull()?.id ?: programId
                val start = events.firstOrNull()?.start ?: 0L
                // Falls back to the asset id when no channel id is set
                val channelId = this.channelId.ifEmpty { this.id ?: "" }

                return ReminderElement(programId, start, channelId)
        }
}
