/*
 * Adapts a search result, built from a name, channel, optional image URL and start/end times, to
 * the IAsset interface so it can be handled like other assets. Only the title, images, times,
 * info-page button type and badge tags carry data. Most other members return fixed empty, zero,
 * null or default values, and most setters do nothing. Times are formatted in the shared
 * DatesTimeZone zone, and the language check uses a ClientConfigurationProvider that Koin injects
 * on first use.
 */
package com.galnevex.common.domain.search

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.DatesTimeZone
import com.galnevex.common.domain.TimeUtils
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.common.domain.media.PlayerMediaType
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * SimpleDateFormat reads start and end as epoch milliseconds. infoPageButtonType stays WATCH_NOW
 * until setInfoPageButtonType replaces it.
 */
class SearchItem(val name: String,
                 val channel: String,
                 var imageUrl: String?,
                 private val start: Long,
                 private val end: Long,
                 private var infoPageButtonType: InfoPageButtonType = InfoPageButtonType.WATCH_NOW,
                 var boxBadgeTagsList: List<String> = emptyList()
): IAsset, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so a definition for ClientConfigurationProvider
     * must be registered before getFormattedStartAndEnd is first called.
     */
    private val clientConfigurationProvider: ClientConfigurationProvider  by inject ()

    override fun getTitleAsset(): String {
        return name
    }

    override fun getImages(): ImageResources {
        // A null imageUrl becomes an empty string, and the same URL fills all four image slots.
        return ImageResources(imageUrl ?: "", imageUrl ?: "", imageUrl ?: "", imageUrl ?: "")
    }

    override fun setImages(imageResources: ImageResources) {
        // Takes the first non-empty value in this order: vertical poster, horizontal poster,
        // fullscreen, banner. If all four are empty, imageUrl becomes the empty banner value
        // rather than null.
        imageUrl = imageResources.posterVerticalImage.ifEmpty {
            imageResources.posterHorizontalImage.ifEmpty {
                imageResources.fullscreenImage.ifEmpty {
                    imageResources.contentBannerImage
                }
            }
        }
    }

    override fun setUri(uri: String) {
        TODO("Not yet implemented")
    }

    override fun getStartTime(): String {
        // A new formatter is built on each call, giving 24-hour text in the shared time zone, for
        // example 21:05.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
        return sdf.format(start)
    }

    override fun getEndTime(): String {
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        sdf.timeZone = DatesTimeZone.DateTimeZone.timeZone
        return sdf.format(end)
    }

    override fun getStatus(): AssetStatus {
        // Every search item reports GUEST status whatever its data.
        return AssetStatus.GUEST
    }

    override fun getStartDate(): Long? {
        return start
    }

    override fun getEndDate(): Long? {
        return end
    }

    /**
     * The weekday name and day-of-month come from start only, while the hour range uses both start
     * and end; all three formatters use the default locale and the shared time zone.
     */
    override fun getFormattedStartAndEnd(): String? {
        val hour = SimpleDateFormat("HH:mm", Locale.getDefault())
        hour.timeZone = DatesTimeZone.DateTimeZone.timeZone
        var day = SimpleDateFormat("EEEE", Locale.getDefault()).apply { timeZone = DatesTimeZone.DateTimeZone.timeZone }.format(start)
        val number = SimpleDateFormat("dd", Locale.getDefault()).apply { timeZone = DatesTimeZone.DateTimeZone.timeZone }.format(start)

        // For translations that use an abbreviated form of days
        if (clientConfigurationProvider.getLanguage() == "pt")
        {
            // This runs only when the configured language is exactly "pt". Full weekday names from
            // the default locale are swapped for the short forms listed. Any name not listed, such
            // as one from a non-Portuguese device locale, is kept as it is.
            day = when (day) {
                "segunda-feira" -> "2aF"
                "terça-feira" -> "3aF"
                "quarta-feira" -> "4aF"
                "quinta-feira" -> "5aF"
                "sexta-feira" -> "6aF"
                "sábado" -> "sáb"
                "domingo" -> "dom"
                else -> day
            }
        }
        else {   // For translations that use full day names - just set first letter to upper case
            // Capitalises the first character using the default locale; substring(0, 1) needs a
            // non-empty weekday name.
            day = "${day.substring(0, 1).uppercase(Locale.getDefault())}${
                day.substring(
                    1
                )
            }"
        }
        // The day name and number are joined with a space before being placed in the pattern, for
        // example "Tuesday 07 | 21:00-22:30".
        return String.format("%s | %s-%s", day + " " + number, hour.format(start), hour.format(end))
    }

    override fun getProgressPercentage(): Int {
        val now = TimeUtils.getNowEpoch()
        // Integer share of elapsed time. For example, start 1000, end 3000 and now 1500 give
        // 100*500/2000 = 25. The result is not clamped, so it is negative before start and above
        // 100 after end. now must use the same unit as start.
        return (100 * (now - start) / (end - start)).toInt()
    }

    override fun setInfoPageButtonType(infoPageButtonType: InfoPageButtonType) {
        // Whatever is stored here is what getInfoPageButtonType returns; it cannot become null
        // because the parameter type is non-null.
        this.infoPageButtonType = infoPageButtonType
    }

    override fun getInfoPageButtonType(): InfoPageButtonType? {
        return infoPageButtonType
    }

    override fun getPlayerMediaType(): PlayerMediaType? {
        return  PlayerMediaType.NONE
    }

    override fun getDirectorsList(): List<String>? {
        return emptyList()
    }

    override fun getActorsList(): List<String>? {
        return emptyList()
    }

    override fun getCountries(): List<String>? {
        return emptyList()
    }

    override fun getGenres(): List<String>? {
        return emptyList()
    }

    override fun getSubtitles(): List<String>? {
        return emptyList()
    }

    override fun getLanguages(): List<String>? {
        return emptyList()
    }

    override fun getVodType(): VodType {
        return VodType.DEFAULT
    }

    override fun getBoxBadgeTags(): List<String> {
        // Returns the constructor list, or whatever was last assigned to the public
        // boxBadgeTagsList.
        return boxBadgeTagsList
    }

    override fun defaultStartOverUrl(): String {
        return ""
    }

    override fun startOverUrl(): String {
        return ""
    }

    /**
     * Like the other empty setters below, this discards its argument, so the matching getters keep
     * returning their fixed values.
     */
    override fun setNewStartOverUrl(url: String) {

    }

    override fun getGuardTime(): Int {
        return 0
    }

    override fun setGuardTimeUIPosition(newValue: Int) {

    }

    override fun getDrmToken(): String {
        return ""
    }

    override fun setDrmToken(token: String) {

    }

    override fun startOverTime(): Int {
        return 0
    }

    override fun getPBRestrictions(): List<String> {
        return emptyList()
    }

    override fun getZipCodeId(): String {
        return ""
    }

    override fun setZipCodeId(zipCode: String) {

    }

    override fun getCountryCodeId(): String {
        return ""
    }

    override fun setCountryCodeId(countryCode: String) {

    }

    override fun getMulticastUdp(): String {
        return ""
    }

    override fun getPreviewId(): String {
        return ""
    }

    override fun getPrname(): String {
        return ""
    }

    override fun getPrlevel(): Int {
        return 0
    }

    override fun setLevel(level: Int) {

    }

    /**
     * Returns null, unlike most string getters here, which return empty strings.
     */
    override fun getBookmarkId(): String? {
        return null
    }

    override fun getBookmarkPosition(): String? {
        return null
    }

    override fun setBookmarkPosition(newValue: String) {

    }

    override fun getDuration(): String {
        return ""
    }

    override fun getCurrentEvent(): Program? {
        return null
    }

    override fun getProgram(): Program? {
        return null
    }

    override fun setProgram(program: Program) {

    }

    override fun getDial(): Int {
        return 0
    }

    override fun getSerieIDAsset(): String {
        return ""
    }

    override fun getExtraInfo(): String {
        return ""
    }

    override fun setMediaUid(id: String) {

    }

    override fun getContributorsList(): String {
        return ""
    }

    override fun getYear(): Int {
        return 0
    }

    override fun getTrailerId(): String {
        return ""
    }

    override fun getCreators(): String {
        return ""
    }

    override fun getDisplayNumber(): Int {
        return 0
    }

    override fun getCast(): String {
        return ""
    }

    override fun getType(): String {
        // A fixed tag for search items; setType does not change it.
        return "SEARCH"
    }

    override fun setType(newValue: String) {

    }

    override fun getIdAsset(): String {
        return ""
    }

    override fun getIsAdult(): Boolean {
        return false
    }

    override fun setIdAsset(id: String) {
        
    }

    override fun getCategory(): String {
        return ""
    }

    override fun getIsPayPerView(): Boolean {
        return false
    }

    override fun getUri(): String {
        return ""
    }

    override fun getNameEpisodeAsset(): String {
        return ""
    }

    override fun getSynopsisAsset(): String {
        return ""
    }

    override fun getReviewerRating(): String {
        return ""
    }

    override fun setReviewerRating(string: String?) {

    }

    override fun getSubType(): String {
        return ""
    }

    override fun getOriginTypeAsset(): String {
        return ""
    }

    override fun getOriginAsset(): String {
        return ""
    }

    override fun getAssetExternalId(): String {
        return ""
    }

    override fun setAssetExternalId(value: String) {

    }

    override fun setVideoId(id: String) {

    }

    override fun setRecordingId(id: String) {

    }

    override fun setRecordingItemId(id: String) {
        
    }

    override fun setRecordingStatus(status: String) {
       
    }

    override fun isEpisodeSelected(): Boolean {
        return false
    }

    override fun setSelectedEpisode(value: Boolean) {

    }

    override fun setServiceGrouping(value: Int?) {

    }

    override fun setSelectedFilter(filter: String) {

    }

}
