package com.example.kmmlibrarysample.entity.dto.common

import com.example.kmmlibrarysample.entity.DeeplinkSection
import com.example.kmmlibrarysample.entity.domain.common.VOAttachment
import com.example.kmmlibrarysample.entity.domain.common.VOExtrafield
import com.example.kmmlibrarysample.entity.domain.common.VOPackage
import com.example.kmmlibrarysample.entity.domain.common.VOPage
import com.example.kmmlibrarysample.entity.domain.common.VOParentalRating
import com.example.kmmlibrarysample.entity.domain.common.VOVideo
import com.example.kmmlibrarysample.extension.toCombinedId
import com.example.kmmlibrarysample.helper.AssetHelper
import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.helper.Image
import com.example.kmmlibrarysample.network.datasource.LiveDataSource
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Every field defaults to null, so absent JSON keys decode to null; layout has no SerialName, so
 * it maps to the key "layout", and Items nests further MKFeedItem entries.
 */
@Serializable
data class MKFeedItem(
    @SerialName("Id") val id: String? = null,
    @SerialName("ImageBucketId") val imageBucketId: String? = null,
    @SerialName("Images") val images: List<MKImage>?= null,
    @SerialName("IsAdult") val isAdult: Boolean? = null,
    @SerialName("IsAdultStore") val isAdultStore: Boolean? = null,
    @SerialName("ItemType") val itemType: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("ReleaseYear") val releaseYear: Int? = null,
    @SerialName("ShowType") val showType: String? = null,
    @SerialName("SupportedImages") val supportedImages: List<String>? = null,
    @SerialName("Ratings") val ratings: List<MKRating>? = null,
    @SerialName("IsLive") val isLive: Boolean? = null,
    @SerialName("ContentRatings") val contentRatings: List<MKContentRating>? = null,
    @SerialName("IsGeneric") val isGeneric: Boolean? = null,
    @SerialName("OriginalAirDate") val originalAirDate: String? = null,
    @SerialName("ItemCount") val itemCount: Long? = null,
    @SerialName("HasSubcategories") val hasSubcategories: Boolean? = null,
    @SerialName("NetworkId") val networkId: String? = null,
    @SerialName("Description") val description: String? = null,
    @SerialName("Items") val items: List<MKFeedItem>? = null,
    var layout: String? = null,
    @SerialName("NavigationTargetUri") val navigationTargetUri: String? = null,
    @SerialName("Uri") val uri: String? = null,
    @SerialName("Usage") val usage: String? = null,
) {
    /**
     * Only a true needsDeeplink selects card images plus a deep link; null and false take the
     * plain image path with no extra fields.
     */
    fun toDomain(needsDeeplink: Boolean?= false): VOVideo {
        // A program whose show type is movie takes the show type, e.g. ItemType "Program" with
        // ShowType "Movie" gives "Movie"; anything else keeps ItemType.
        val item = if (itemType?.lowercase() == "program" && showType?.lowercase() == "movie") {
            showType
        } else {
            itemType
        }

        // This local itemType shadows the property, so later code uses this.itemType for the raw
        // value; e.g. "App" with Usage "Store" becomes "Store".
        val itemType = if (item?.lowercase() == "app" && usage?.lowercase() == "store") {
            usage
        } else {
            item
        }

        //Get user rating
        val ratingData = LocalStorageManager().getRatingList() ?: ""
        // An empty stored string yields no rating system, so parentalRating and ratingName stay
        // null.
        val rating = if (ratingData.isEmpty()) null else Json.decodeFromString<VOParentalRating>(ratingData)
        var parentalRating: Int? = null
        var ratingName: String? = null

        // Each rating whose system matches the stored one overwrites the result, so the last match
        // wins; its value is looked up by prName and prLevel is converted with toInt.
        ratings?.forEach { ratingValue ->
            if (ratingValue.systemFieldName == rating?.ratingSystem) {
                val first = rating?.ratingList?.firstOrNull { it.prName == ratingValue.ratingValue }
                parentalRating  = first?.prLevel?.toInt()
                ratingName = first?.prName
            }
        }
        // Get images

        var allImages: MutableList<VOAttachment>? = null
        val isTv = Controller.isBigScreen
        // Card images are requested at 116x87 on big screens and 720x1080 otherwise, and poster
        // images are dropped on big screens.
        if (needsDeeplink == true) {
            allImages = Image.getContentImages(
                itemType = this.itemType,
                images = images,
                imageBucketId = imageBucketId,
                id = this.id,
                supportedImages = supportedImages,
                null,
                showType = showType,
                size = if (isTv) "116x87" else "720x1080"
            ).filterNot {
                isTv && it.name.contains("Poster")
            }.toMutableList()
            // Prefers the xxlarge 16x9/KeyArt image on big screens or 2x3/Poster elsewhere,
            // falling back to 4x3/KeyArt or PosterLandscape.
            var imageValue: VOAttachment? = allImages.filter {
                it.assetName == "xxlarge" && it.name == if (isTv) "16x9/KeyArt" else "2x3/Poster"
            }.firstOrNull()
            if (imageValue == null){
                imageValue = allImages.filter {
                    it.assetName == "xxlarge" && it.name == if (isTv) "4x3/KeyArt" else "PosterLandscape"
                }.firstOrNull()
            }
            // On big screens every attachment is rewritten to the chosen image's value, so all
            // sizes show the same art.
            if (isTv && imageValue != null) {
                allImages.forEach {
                    it.value = imageValue.value
                }
            }
        } else {
            // Without a deep link, big screens request 1440x1080 images instead of the card size.
            allImages = Image.toDomain(
                this.itemType,
                images,
                imageBucketId,
                this.id,
                supportedImages,
                null,
                showType = showType,
                size = if (isTv) "1440x1080" else "720x1080"
            ).toMutableList()
        }

        val webExtension = when (itemType?.lowercase()) {
            "svodpackage" -> "browsesvodpackage"

            "package" -> "browsepackages"

            else -> null
        }

        // These comparisons are case-sensitive: a channel id is combined through toCombinedId, and
        // only the exact type "Store" uses uri as the id.
        var value = this.id
        if (itemType == "Channel"){
            value = this.id?.toCombinedId()
        } else if (itemType == "Store"){
            value = uri
        }

        // Defaults to the id and is replaced by the live channel number, as a string, only for
        // channels with an id.
        var channelNumber: String? = this.id
        if (itemType == "Channel") {
            if (this.id != null) {
                channelNumber = LiveDataSource().getChannelNumber(this.id).toString()
            }
        }

        // Packages keep their item type, movies and series map to their page types
        val pageType = when (this.itemType?.lowercase()) {
            "svodpackage", "package" -> this.itemType
            else -> when (showType?.lowercase()) {
                "movie" -> "Video"
                "tvshow" -> "TvShowSeriesPage"
                else -> null
            }
        }

        var arrListExtrafield : List<VOExtrafield>?= null
        // The deep link is built for the APPINFO section from showType and id, so a null id adds
        // no extra field.
        if (needsDeeplink == true){
            if (this.id != null) {
                val deepLink =
                    AssetHelper.createDeeplink(DeeplinkSection.APPINFO, showType, this.id)
                val extrafield = VOExtrafield(
                    name = "deep_Link",
                    value = deepLink,
                    responseElementType = "Extrafield"
                )
                arrListExtrafield = listOf(extrafield)
            }
        }
        // The resolved type fills both type and filterId, while id carries the type-dependent
        // value.
        return VOVideo(id = value, attachments = allImages,  type = itemType ,
            name =name, extrafields = arrListExtrafield, prLevel = parentalRating, prName = ratingName,
            year = this.releaseYear, filterId = itemType,
            isAdult = isAdult,isAdultStore = isAdultStore )
    }
    fun toPackageDomain(): VOPackage{
        // Long.toInt keeps only the low 32 bits, so counts above Int.MAX_VALUE wrap; itemType is
        // also passed again as the last positional argument.
        return VOPackage(id = id, itemType = itemType, itemCount = itemCount?.toInt(), hasSubcategories = hasSubcategories,
            isAdult = isAdult, name = name, description = description, images = images?.map { it.toDomain() }, networkId = networkId, itemType)
    }
    fun toPageDomain(parentId: String? = null): VOPage{
        // The page type is "Category" only when HasSubcategories is true, and NavigationTargetUri
        // becomes the rail id.
        return VOPage(id = id, parentId = parentId, name = name, filterId = itemType,
            railId = navigationTargetUri, type = if (hasSubcategories == true) "Category" else null, 
            externalId = null)
    }
    /**
     * Entries not marked as adult store always pass, while adult-store entries pass only on a big
     * screen whose device type is not "Web".
     */
    fun filterItem(): Boolean
    {
        if (isAdultStore == true)
        {
            return Controller.isBigScreen && Controller.deviceType != "Web"
        }
        return true
    }
}
