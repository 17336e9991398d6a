/*
 * Maps a Gson-parsed catalogue entry and derives a display type string and image set from it.
 * getType checks the template first, then contentType, then whether show or season data is
 * present. getImageResources passes that type to ImageParser along with the attachment lists of
 * the item, its show and its season, so classification decides how images are picked.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.Client
import com.galnevex.common.domain.asset.AssetContentTypes
import com.galnevex.common.domain.images.ImageParser
import com.galnevex.common.domain.images.ImageResources
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.network.mediakind.domain.asset.TvShowSeason

data class CatalogueItem(
    @SerializedName("tvShowSeries")
    val tvShow: TvShowSeries?,
    @SerializedName("template")
    val template: String?,
    @SerializedName("id")
    val id: String,
    @SerializedName("prName")
    var prName: String?,
    @SerializedName("prLevel")
    val prLevel: Int? = null,
    @SerializedName("externalId")
    var externalId: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName(value = "attachments", alternate = ["images"])
    val attachments: List<Attachment>,
    @SerializedName("extrafields")
    val extrafields: List<Extrafield>? = null,
    @SerializedName("assetExternalId")
    var assetExternalId: String?,
    @SerializedName("tvShowSeason")
    var tvShowSeason: TvShowSeason?,
    @SerializedName("externalSeriesId")
    var seriesId: String?,
    @SerializedName("contentType")
    val contentType: String?,
    @SerializedName("hasSubcategories")
    val hasSubcategories: Boolean?,
    @SerializedName("filterId")
    val filterId: String?
){
    /**
     * The first matching branch wins, so a template match beats contentType: template "CUTV_VOD"
     * with a channel contentType still gives LIVE_CATCHUP, since that test ignores case.
     */
    fun getType(): String {
        // A null template becomes empty, which matches none of the template branches, so
        // classification falls through to contentType.
        val templateNotNull = template?:""
        return when {
            // Live Content
            templateNotNull.equals("cutv_vod", ignoreCase = true) ||
            templateNotNull.equals("ppv_page", ignoreCase = true) -> "LIVE_CATCHUP"
            // App Content
            templateNotNull.equals("information", true) -> "APP"
            // Filter Content
            templateNotNull == "Folder" && (extrafields?.any{ extraField -> extraField.name == "type" && extraField.value == "categories"} == true) -> "FILTER"
            // More content
            templateNotNull == "Folder" && (extrafields?.any{extraField -> extraField.name == "type" && extraField.value == "more"} == true) -> "MORE"

            contentType == AssetContentTypes.CHANNEL.value -> "LIVE"
            contentType == "Package" || contentType == "SvodPackage" -> "PACKAGE"
            // EVENT applies only when there is no show or season data and the content type is
            // neither series nor TV show. A null contentType with no show data therefore yields
            // EVENT.
            tvShow == null &&
            tvShowSeason == null &&
            contentType != AssetContentTypes.SERIE.value &&
            contentType != AssetContentTypes.TVSHOW.value -> "EVENT"
            else -> "TV_SHOW"
        }
    }


    fun getImageResources(client: Client): ImageResources {

        val imageParser = ImageParser(type = getType())
        // Show and season lists are null when those objects are absent, so ImageParser receives a
        // list that may hold nulls.
        return imageParser.getImageResources(client, listOf(attachments, tvShow?.attachments, tvShowSeason?.attachments))

    }

}
