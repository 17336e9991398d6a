package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.channel.ActiveServices
import com.galnevex.common.domain.channel.Advertisement
import com.galnevex.common.domain.channel.AdvertisementTypes
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetStatus
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.MediaFiles
import com.galnevex.common.domain.channel.VodInfo
import com.galnevex.common.domain.channel.VodType
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.media.PlayerMediaType
import com.galnevex.common.domain.player.PlayerSdkType
import com.galnevex.common.domain.settings.ParentalRatingLevels
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.asset.Chapter
import com.galnevex.network.mediakind.domain.asset.Contributors
import com.galnevex.common.domain.media.InfoPageButtonType
import com.galnevex.network.mediakind.domain.asset.Country
import com.galnevex.network.mediakind.domain.asset.Genre
import com.galnevex.network.mediakind.domain.asset.TvShowReference
import com.galnevex.network.mediakind.domain.asset.TvShowSeasonChild
import com.galnevex.network.mediakind.domain.asset.TvShowSeries
import com.galnevex.network.mediakind.domain.asset.UniqueVideo

/**
 * Gson fills the constructor from JSON keys that can differ from the property names. "name" fills
 * title, "channelName" fills fullName, and number accepts either "number" or "channelNumber".
 * Every list and nested object can be null, so each reader below supplies its own fallback.
 */
data class Channel(
    @SerializedName("attachments") var attachments: List<Attachment>?,
    @SerializedName("id") override var id: String?,
    @SerializedName("externalChannelId") var externalChannelId: String?,
    @SerializedName("flags") var flags: Int?,
    @SerializedName("prLevel") var prLevel: Int?,

    @SerializedName("assetExternalId") var assetExternalId: String? = null,
    @SerializedName("name") var title: String?,
    @SerializedName("externalId") var externalId: String?,
    @SerializedName("contentType") var contentType: String?,
    @SerializedName("tvShowSeries") var tvShowSeries: TvShowSeries?,
    @SerializedName("tvShowReference") var tvShowReference: TvShowReference?,
    @SerializedName("tvShowSeason") var tvShowSeason: TvShowSeasonChild?,
    @SerializedName("uniqueVideos") val uniqueVideos: List<UniqueVideo>?,
    @SerializedName("sourceType") var sourceType: String?,
    @SerializedName("responseElementType") val responseElementType: String?,
    @SerializedName(value = "number", alternate = ["channelNumber"]) val number: Int?,
    @SerializedName("prName") val prName: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("extrafields") val extrafields: List<Extrafield>?,
    @SerializedName("category") val category: String?,
    @SerializedName("year") val year: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("genreEntityList") val genreEntityList: List<Genre>?,
    @SerializedName("ip") val ip: String?,
    @SerializedName("port") val port: String?,
    @SerializedName("reviewerRating") val reviewerRating: String?,
    @SerializedName("countries") val countries: List<Country>?,
    @SerializedName("contributors") val contributors: List<Contributors>?,
    @SerializedName("mediaFiles") val mediaFiles: List<MediaFiles>?,
    @SerializedName("template") val template: String?,
    @SerializedName("chapters") val chapters: List<Chapter>?,
    @SerializedName("quality") val quality: List<String>?,
    @SerializedName("isGhostChannel") val isGhostChannel: Boolean?,
    @SerializedName("restrictions") val restrictions: List<String>?,
    @SerializedName("serviceCollectionId") val serviceCollectionId: String? = null,
    @SerializedName("providerId") val providerId: String? = null,
    @SerializedName("sdkPlayer") val sdkPlayer: String? = null,
    @SerializedName("startDate") val startDate: String? = null,
    @SerializedName("endDate") val endDate: String? = null,
    @SerializedName("channelName") val fullName: String? = null,
    @SerializedName("expirationDate") val expirationDate: Long? = null
): AbstractItem() {
    // isProgram defaults to false. Passing null or true forces the live branch whatever
    // responseElementType says.
    fun toDomain(client: Client, isProgram: Boolean? = false): IAsset {
        // The attachment id match ignores case, so an id of "ASSET_T" also sets the tag.
        val mHasAssetTag = attachments?.any { it.id.equals("asset_t", true) } ?: false
        // The first unique video's externalId is used only when the tag above is present.
        // Otherwise the value is an empty string in both asset kinds.
        val mExternalId = if(mHasAssetTag) uniqueVideos?.firstOrNull()?.externalId ?: "" else ""
        val mPreviewId = getPreviewId()
        // The genre comes from the item's own genre list when any entry there has a non-empty
        // name. Only if none does is tvShowSeries consulted.
        val mGenre = genreEntityList?.firstOrNull { !it.name.isNullOrEmpty() }?.name ?: tvShowSeries?.genres?.firstOrNull { !it.name.isNullOrEmpty() }?.name ?: ""
        // isLive is true when responseElementType is "Channel" or when isProgram is anything but
        // false. With isProgram = null and responseElementType = "Vod", the result is still a live
        // asset.
        val isLive = (!responseElementType.isNullOrBlank() && responseElementType=="Channel") || isProgram != false

        // The asset type is checked in priority order: Channel, then a non-empty series reference,
        // then any series or season object. This same string picks the image layout even when
        // isLive was forced by isProgram, so a forced live item can get "EPISODE" images.
        val mAssetType = if (!responseElementType.isNullOrBlank() && responseElementType=="Channel"){
            "LIVE"
        } else if(tvShowReference?.seriesExternalId?.isNotEmpty() == true){
            "EPISODE"
        } else if (tvShowSeries != null ||  tvShowSeason != null){
            "season"
        } else "VOD"

        val mImages = getImageResources(client, mAssetType)
        // An explicit prLevel of 0 is kept. Only a missing prLevel falls back to the client
        // default.
        val mPRLevel = prLevel ?: getDefaultPRLevel(client)

        return if(isLive){
            // Only the first extrafield named "is_adult" is read. Any later duplicates are
            // ignored. The same holds for "PPV" below.
            val isAdultItem = extrafields?.filter { it.name=="is_adult" }?.map { it.value.toBoolean() }?.firstOrNull()?:false
            val isPPV = extrafields?.filter { it.name=="PPV" }?.map { it.value.toBoolean() }?.firstOrNull()?:false
            val mCategory = category ?: ""
            val mTitle = title ?: ""
            val urlResource = url ?: ""
            val type = sourceType ?: ""
            // A sourceType that is missing or unrecognised gives PlayerMediaType.NONE rather than
            // failing.
            val mediaType = when(type){
                "IP" -> PlayerMediaType.MULTICAST
                "MPEGDash" -> PlayerMediaType.OTT
                else -> PlayerMediaType.NONE
            }
            val channelIp = ip ?: ""
            val channelPort = port ?: ""
            // Both ip and port must be non-empty to build the udp URL. If either is missing, the
            // multicast address stays empty even when the media type is MULTICAST.
            val multicastUdp = if (channelIp.isNotEmpty() && channelPort.isNotEmpty()){
                "udp://$channelIp:$channelPort"
            } else ""
            // For live assets the preview id is the preview video's externalId string, not a flag.
            val allowPreview = getPreviewId()
            // A missing channel number becomes index 0.
            val index = number?:0
            // Only these flag values enable the channel's active services
            val activeServices = when(flags){
                // Flags 396 and 460 set both ActiveServices arguments to true. Flag 140 sets only
                // the second. A null flag falls to the else branch.
                396, 460 -> ActiveServices(true,true)
                140 -> ActiveServices(false,true)
                else -> ActiveServices(false,false)
            }
            // The "interactive" name match ignores case, unlike the "is_adult" and "PPV" checks,
            // which are exact.
            val interactive = extrafields?.filter { it.name.equals("interactive", true) }?.map { it.value.toBoolean() }?.firstOrNull()?:false
            val playerSdk = getPlayerSdkType()
            // AssetLive takes most arguments by position, so inserting or reordering a value here
            // shifts every later argument. The status is always GUEST and the type string is
            // always "LIVE".
            AssetLive(
                mTitle, urlResource, mExternalId, allowPreview, mImages, externalChannelId, emptyList(), mPRLevel, AssetStatus.GUEST, "LIVE", "", "",1, null, null, 0, null, 0, false, false,
                InfoPageButtonType.WATCH_NOW, index, isPPV, mCategory, mediaType, multicastUdp,  isAdultItem, "", emptyList(), "", activeServices, interactive, "", "", "",
                "", null, isGhostChannel, restrictions ?: emptyList(), serviceCollectionId = serviceCollectionId, providerId = providerId, sdkPlayer = playerSdk, fullName = fullName ?: "", qualities = quality ?: emptyList())
        }else{
            // No value here can be "LIVE": a "Channel" responseElementType already made isLive
            // true. mType therefore matches mAssetType in this branch.
            var mType = if(tvShowReference?.seriesExternalId?.isNotEmpty() == true){
                "EPISODE"
            } else if (tvShowSeries != null ||  tvShowSeason != null){
                "season"
            } else "VOD"
            val mTitle = title ?: ""
            val urlResource = url ?: ""
            // Cast names come only from tvShowSeries contributors. A null first or last name is
            // formatted as the text "null" here, unlike directors and actors below.
            val mContributors: List<String> = tvShowSeries?.contributors?.map { "${it.firstName} ${it.lastName}" } ?: emptyList()
            val mAssetId = externalId ?: id ?: ""
            val mDescription = description ?: tvShowSeries?.description ?: tvShowSeason?.description ?: ""
            val mYear = year?.toIntOrNull() ?: tvShowSeries?.year?.toIntOrNull() ?: 0
            // The subgenre is the first non-empty genre name that differs from mGenre. If the
            // item's list has only that one genre, the search moves on to tvShowSeries genres.
            val mGender = genreEntityList?.firstOrNull { !it.name.isNullOrEmpty() && it.name != mGenre }?.name ?: tvShowSeries?.genres?.firstOrNull { !it.name.isNullOrEmpty() && it.name != mGenre }?.name ?: ""
            val mItemType = type ?: ""
            val mSeriesId = tvShowReference?.seriesExternalId ?: tvShowSeries?.externalId ?: ""
            // The series' numberOfSeasons takes priority over the episode reference's
            // seasonNumber. A seasonNumber that is not numeric becomes 0.
            val mSeasonNumber = tvShowSeries?.numberOfSeasons ?: tvShowReference?.seasonNumber?.toIntOrNull() ?: 0
            val mEpisodeNumber = tvShowReference?.episodeNumber?.toIntOrNull() ?: 0
            // The last unique video is preferred for the internal id. The first is used only when
            // the last has a null externalId.
            val mExternalIdVideo = uniqueVideos?.lastOrNull()?.externalId ?: uniqueVideos?.firstOrNull()?.externalId ?: ""
            val mSeriesExternalId = externalId ?: ""
            val mDuration = duration ?: 0
            val mTemplate = template ?: ""
            val mVodType = when(mTemplate) {
                "vod_service" -> VodType.TVOD // Transaction Video On Demand
                "svod_service" -> VodType.SVOD // Subscription Video On Demand
                else -> VodType.DEFAULT
            }
            val mPricingMatrixId = uniqueVideos?.firstOrNull()?.pricingMatrixId ?: id?: ""
            val mSeasonExternalId = tvShowSeason?.externalId ?: tvShowReference?.seasonExternalId ?: ""
            val mSeasonName = tvShowReference?.seriesName?: ""
            // Chapter names are matched ignoring case. A missing chapter gives an empty position
            // rather than null.
            val creditTimeAt = chapters?.firstOrNull { it.name.equals("start_credits", true) }?.position ?: ""
            val introTimeAt = chapters?.firstOrNull { it.name.equals("start_intro", true) }?.position ?: ""
            val endIntroTimeAt = chapters?.firstOrNull { it.name.equals("stop_intro", true) }?.position ?: ""
            val mFrameRate = mediaFiles?.firstOrNull()?.definition ?: ""

            // Only the exact words "true" or "false" parse. Any other value, such as "yes", counts
            // as false.
            val allowPreview = uniqueVideos?.firstOrNull()?.extrafields?.firstOrNull { it.name=="allow_preview" }?.value?.toBooleanStrictOrNull()?:false

            // startDate feeds eventStart and endDate feeds eventEnd; non-numeric values become 0.
            val vodInfo = VodInfo(
                synopsis = mDescription,
                cast = mContributors,
                year = mYear,
                rating = mPRLevel,
                genre = mGenre,
                subgenre = mGender,
                type = mItemType,
                seriesId = mSeriesId,
                season = mSeasonNumber,
                episode = mEpisodeNumber,
                internalId = mExternalIdVideo,
                eventStart = startDate?.toLongOrNull() ?: 0L,
                eventEnd = endDate?.toLongOrNull() ?: 0L,
                definition = mFrameRate,
                vodType = mVodType,
                seasonId = mSeasonExternalId,
                tvShowName = mSeasonName,
                creditsPosition = creditTimeAt,
                introPosition = Pair(introTimeAt, endIntroTimeAt),
                hasPreview = allowPreview,
                quality = quality ?: emptyList(),
                duration = mDuration
            )
            // The id passed as assetExternalId prefers the season, then the series, then the
            // item's own assetExternalId.
            val mSeason = tvShowSeason?.externalId ?: tvShowSeries?.externalId ?: assetExternalId ?: ""
            val mCountries = countries?.map { it.name} ?: emptyList()
            val mPrName = prName ?: tvShowSeries?.prName
            // This chain is passed to AssetVod as externalId. It tries the first unique video,
            // then the series, the season's series, the item's externalId and finally id. It can
            // still be null when every one of them is null.
            val mTitleChannel = uniqueVideos?.firstOrNull()?.externalId ?:tvShowSeries?.externalId ?:tvShowSeason?.seriesExternalId ?:externalId ?: id
            val mSubtitles = getSubtitles()
            val mLanguages = getLanguages()
            val mRating = reviewerRating ?: ""
            // Roles must equal "Director" exactly. A contributor with only a last name gives that
            // name after trim(), and one with neither name gives an empty string.
            val mDirectors = contributors?.filter { it.role=="Director" }?.map { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() } ?: emptyList()
            val mActors = contributors?.filter { it.role=="Actor" }?.map { "${it.firstName ?: ""} ${it.lastName ?: ""}".trim() } ?: emptyList()
            val mAdultItem = extrafields?.filter { it.name=="is_adult" }?.map { it.value.toBoolean() }?.firstOrNull()?:false
            val mLabels = getSortedLabels()
            val mAds = getAds()
            // Unlike AssetLive, most AssetVod fields are passed by name. The positional head still
            // needs the documented order, and the status is always GUEST.
            AssetVod(
                mTitle,
                urlResource,
                mExternalId,
                mPreviewId,
                mAssetId,
                mPRLevel,
                AssetStatus.GUEST,
                "VOD",
                mType,
                mImages,
                vodInfo,
                externalId = mTitleChannel,
                prName = mPrName,
                assetExternalId = mSeason,
                reviewerRating = mRating,
                directors = mDirectors,
                actors = mActors,
                countries = mCountries,
                subtitles = mSubtitles,
                languages = mLanguages,
                isAdult = mAdultItem,
                boxBadgeTagsList = mLabels,
                ads = mAds,
                isGhostChannel = isGhostChannel,
                restrictions = restrictions ?: emptyList(),
                expirationDate = expirationDate
            )
        }
    }

    private fun getPreviewId(): String {
        return if (uniqueVideos?.firstOrNull()?.extrafields?.firstOrNull { it.name=="allow_preview" }?.value?.toBooleanStrictOrNull() == true){
            uniqueVideos.firstOrNull()?.externalId ?: ""
        }else ""
    }

    // Attachments from the item, its series and its season are all handed to ImageParser. Any of
    // the three lists may be null. The type string changes how ImageParser was built, so the same
    // attachments can give different images for "LIVE" and "VOD".
    fun getImageResources(client: Client, type: String): ImageResources {
        val imageParser = ImageParser(type)
        return imageParser.getImageResources(
            client,
            listOf(attachments, tvShowSeries?.attachments, tvShowSeason?.attachments)
        )
    }

    private fun getSortedLabels(): MutableList<String> {
        val list = mutableListOf<String>()
        // The label source is the first unique video that has at least one extrafield whose name
        // contains "label". Item-level extrafields are read only when no such video exists, so the
        // two sources are never merged.
        val uniqueVideoWithLabel = uniqueVideos?.firstOrNull { uniqueVideo -> uniqueVideo.extrafields?.any { it.name?.contains("label") == true } == true }
        if (uniqueVideoWithLabel != null) {
            // Sorting by name is lexical, so "label_10" comes before "label_2". The returned
            // values follow that name order, not the order in the JSON.
            uniqueVideoWithLabel.extrafields?.filter { it.name?.contains("label") == true }?.sortedBy { it.name }?.map { it.value.toString() }?.forEach { list.add(it) }
        } else {
            extrafields?.filter { extrafield -> extrafield.name?.contains("label") == true }?.sortedBy { it.name }?.map { it.value.toString() }?.forEach { list.add(it) }
        }
        return list
    }

    // The when expression must cover every Client value. Adding a client will not compile until it
    // has a default level here.
    private fun getDefaultPRLevel(client: Client): Int {
        return when(client){
            Client.MEDIAKIND -> ParentalRatingLevels.NOT_RATED.value
        }
    }

    private fun getSubtitles(): MutableList<String> {
        val list = mutableListOf<String>()
        // Only the first media file is read. Other media files' subtitles are ignored.
        if (mediaFiles.isNullOrEmpty().not() && !mediaFiles?.first()?.subtitles.isNullOrEmpty()) {
            // Subtitle entries with a null language are dropped rather than added as empty
            // strings.
            val subtitles = mediaFiles?.first()?.subtitles?.mapNotNull { it.language } ?:emptyList()
            subtitles.forEach { languageCode ->
                list.add(languageCode)
            }
        }
        return list
    }

    private fun getLanguages(): MutableList<String> {
        val list = mutableListOf<String>()
        // Like getSubtitles, only the first media file's dubbing tracks are used, and null
        // languages are skipped.
        if (mediaFiles.isNullOrEmpty().not() && !mediaFiles?.first()?.dubbing.isNullOrEmpty()) {
            val dubbing = mediaFiles?.first()?.dubbing?.mapNotNull { it.language } ?:emptyList()
            dubbing.forEach { languageCode ->
                list.add(languageCode)
            }
        }
        return list
    }

    private fun getAds(): List<Advertisement> {
        val list = mutableListOf<Advertisement>()
        // Only attachments with one of these ids describe an ad roll
        val adIds = listOf("pre_roll", "mid_roll", "post_roll", "pre_roll_v", "mid_roll_v", "post_roll_v")
        // If uniqueVideos is non-null, its attachments are used even when the filter leaves none,
        // and item-level attachments are then ignored. The item's own attachments are used only
        // when uniqueVideos is null.
        val allAttachments: List<Attachment> = uniqueVideos?.flatMap { it.attachments ?: emptyList() }?.filter { it.id in adIds } ?: attachments?.filter { it.id in adIds } ?: emptyList()
        allAttachments.forEach { attachments ->
            val attachmentId = attachments.id ?: ""
            // Any exception from fromName, such as an id it does not map, becomes
            // AdvertisementTypes.UNKNOWN, so one bad attachment does not abort the list.
            val type = try{ AdvertisementTypes.fromName(attachmentId) } catch (ex: Exception){ AdvertisementTypes.UNKNOWN }
            // Ids that hasAdsVideo accepts keep their raw value as the ad URL. All others are
            // treated as images and resized to 1920 by 1080.
            val url = if (AdvertisementTypes.hasAdsVideo(attachmentId)){
                attachments.value ?: ""
            } else {
                attachments.value?.let { ImageResolutionConstants.run { it.getImageUrl(1920, 1080) } } ?: ""
            }
            // The loop runs only when ad attachments were found. If they came from uniqueVideos,
            // that list is non-empty, so last() has an element. If uniqueVideos is null, the safe
            // calls give an empty id instead.
            val ads = Advertisement(
                type,
                url,
                uniqueVideos?.last()?.externalId ?:uniqueVideos?.first()?.externalId ?: ""
            )
            list.add(ads)
        }
        return list
    }

    // A null or unrecognised sdkPlayer falls back to PlayerSdkType.MEDIAKIND. Only the exact
    // strings "DIS" and "ESPN" select another player.
    private fun getPlayerSdkType(): PlayerSdkType {
        return when(sdkPlayer){
            "DIS" -> PlayerSdkType.DISNEY
            "ESPN" -> PlayerSdkType.ESPN
            else -> PlayerSdkType.MEDIAKIND
        }
    }
}
