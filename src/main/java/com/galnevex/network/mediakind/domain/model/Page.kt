package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.AbstractItem
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.ImageResolutionConstants
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.cms.DevicesTypes
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.ExtraFieldTypes
import com.galnevex.common.domain.section.LanguageVariant
import com.galnevex.common.domain.subscription.Attachment
import com.galnevex.common.domain.subscription.Extrafield

data class Page(
    @SerializedName("template") var template: String? = "",
    @SerializedName("isSecured") var isSecured: Boolean?,
    @SerializedName("attachments") var attachments: List<Attachment>?,
    @SerializedName("description") var description: String?,
    @SerializedName("externalId") var externalId: String?,
    @SerializedName("isBlockedBrowsing") var isBlockedBrowsing: Boolean?,
    @SerializedName("parentId") var parentId: String?,
    @SerializedName("responseElementType") var responseElementType: String?,
    @SerializedName("name") var name: String?,
    @SerializedName("status") var status: Int?,
    @SerializedName("assetExternalId") var assetExternalId: String? = null,
    @SerializedName("extrafields") var extrafields: List<Extrafield>?,

    @SerializedName("id") override var id: String?,
    @SerializedName("layout") val layout: String? = null,
    @SerializedName("filterId") val filterId: String? = null,
    @SerializedName("railId") val railId: String? = null,
    @SerializedName("uri") var uri: String? = null,
): AbstractItem() {

    /**
     * For giving an idea how to display block elements on home screen
     *
     * Note: Make sure template name is correct (ignored whitespaces using .trim() )
    * */

    fun getBlockElementType(): BlockElementTypes {
        // Branch order matters: a name of exactly "CATEGORIES" (case-sensitive) wins before the
        // kind is consulted, and the kind is recomputed for each branch. For example, template "
        // vod_service " trims to a forced carousel and gives CAROUSEL, while an empty or unknown
        // type value falls through to LIST.
        return when {
            name == "CATEGORIES" -> BlockElementTypes.TAG
            // Horizontal and vertical VOD both give LIST, the same result as the else branch.
            getExtraFieldType(extrafields, template) == ExtraFieldTypes.VOD_HORIZONTAL.value -> BlockElementTypes.LIST
            getExtraFieldType(extrafields, template) == ExtraFieldTypes.VOD_VERTICAL.value -> BlockElementTypes.LIST
            getExtraFieldType(
                extrafields,
                template
            ) == ExtraFieldTypes.CAROUSEL.value -> BlockElementTypes.CAROUSEL

            getExtraFieldType(
                extrafields,
                template
            ) == ExtraFieldTypes.BANNER.value -> BlockElementTypes.BANNER

            getExtraFieldType(
                extrafields,
                template
            ) == ExtraFieldTypes.CATEGORIES.value -> BlockElementTypes.TAG

            getExtraFieldType(
                extrafields,
                template
            ) == ExtraFieldTypes.APPS_AND_GAMES.value -> BlockElementTypes.APPS_AND_GAMES

            else -> BlockElementTypes.LIST
        }
    }

    /**
     * Derives the block type itself, so only the three trimmed templates in the two-argument
     * getExtraFieldType force a carousel here.
     */
    fun toDomain(
        clientConfigurationProvider: ClientConfigurationProvider
    ): BlockElement {
        val blockElementType = getBlockElementType()
        return BlockElement(
            blockElementType = blockElementType,
            id = id ?: "",
            type = if (name == "carousel") BlockElementTypes.CAROUSEL.value else responseElementType,
            name = name ?: "",
            title = LanguageVariant(name ?: ""),
            uri = if (getExtraFieldType(
                    extrafields,
                    template
                ) == ExtraFieldTypes.CAROUSEL.value
            ) extrafields?.firstOrNull { it.name?.trim().equals("deep_Link", true) }?.value ?: (clientConfigurationProvider.internalLink + "?section=app.info&type=Movie&externalId=${assetExternalId}") else uri,
            resourceUri = if (getExtraFieldType(
                    extrafields,
                    template
                ) == ExtraFieldTypes.CAROUSEL.value
            ) {
                // choose from intrface mobile or tv
                if (clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_MOBILE)
                    // On mobile, the first attachment whose trimmed id is "banner_vertical" is
                    // used at 720x1280. Other devices take the first "long_banner" or
                    // "banner_horizontal" at 1280x506. If nothing matches, resourceUri becomes
                    // null rather than "".
                    attachments?.firstOrNull { it.id?.trim()?.equals("banner_vertical") ?: false }?.value?.let {
                        ImageResolutionConstants.run { it.getImageUrl(720, 1280) }
                    } else attachments?.firstOrNull { it.id?.trim()?.equals("long_banner") == true || it.id?.trim()?.equals("banner_horizontal") == true }?.value?.let {
                    ImageResolutionConstants.run { it.getImageUrl(1280, 506) }
                }
            } else if (getExtraFieldType(
                    extrafields,
                    template
                ) == ExtraFieldTypes.BANNER.value
            ) {
                // The banner kind uses only "long_banner", sized 1280x654. Any other kind gets an
                // empty resourceUri.
                attachments?.firstOrNull { it.id?.trim()?.equals("long_banner")?:false }?.value?.let {
                        ImageResolutionConstants.run { it.getImageUrl(1280, 654) }
                    }
            } else ""
            ,
            template = getExtraFieldType(
                extrafields,
                template
            ).let {
                // A carousel is reported with template "promo".
                if (it == ExtraFieldTypes.CAROUSEL.value) "promo" else it
            },
            externalId = externalId ?: "",
            description = description,
            layout = layout,
            filterId = filterId ?: ""
        )
    }

    /**
     * The caller supplies the block type, and it decides the kind for forced templates. uri,
     * however, is tested with the overload that ignores blockElementType. So for template
     * "TV_Shows_Series", uri follows the extrafield type while type, resourceUri and template
     * follow the block type.
     */
    fun toDomain(
        clientConfigurationProvider: ClientConfigurationProvider,
        blockElementType: BlockElementTypes
    ): BlockElement {
        return BlockElement(
            blockElementType = blockElementType,
            id = id ?: "",
            type =  getExtraFieldType(
                extrafields,
                template, blockElementType
            ).let {
                // Carousel and banner kinds report their own kind value as the type; every other
                // kind keeps responseElementType.
                if (it == ExtraFieldTypes.CAROUSEL.value) ExtraFieldTypes.CAROUSEL.value else if (it == ExtraFieldTypes.BANNER.value) ExtraFieldTypes.BANNER.value else responseElementType
            },
            name = name ?: "",
            title = LanguageVariant(name ?: ""),
            uri = if (getExtraFieldType(
                    extrafields,
                    template
                ) == ExtraFieldTypes.CAROUSEL.value || getExtraFieldType(
                    extrafields,
                    template
                ) == ExtraFieldTypes.BANNER.value
            ) extrafields?.firstOrNull { it.name?.trim().equals("deep_Link", true) }?.value ?: (clientConfigurationProvider.internalLink + "?section=app.info&type=Movie&externalId=${assetExternalId}") else uri,
            resourceUri = if (getExtraFieldType(
                    extrafields,
                    template, blockElementType
                ) == ExtraFieldTypes.CAROUSEL.value
            ) {
                // choose from intrface mobile or tv
                if (clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_MOBILE)
                    attachments?.firstOrNull { it.id?.trim()?.equals("banner_vertical") ?: false }?.value?.let {
                        ImageResolutionConstants.run { it.getImageUrl(720, 1280) }
                    } else attachments?.firstOrNull { it.id?.trim()?.equals("long_banner") == true || it.id?.trim()?.equals("banner_horizontal") == true }?.value?.let {
                    ImageResolutionConstants.run { it.getImageUrl(1280, 506) }
                }
            } else if (getExtraFieldType(
                    extrafields,
                    template, blockElementType
                ) == ExtraFieldTypes.BANNER.value
            ) {
                attachments?.firstOrNull { it.id?.trim()?.equals("long_banner")?:false }?.value?.let {
                    // Unlike the 1280x654 request in the other overload, the banner image here is
                    // requested with 0 and 0.
                    ImageResolutionConstants.run { it.getImageUrl(0, 0) }
                }
            } else ""
            ,
            template = getExtraFieldType(
                extrafields,
                template, blockElementType
            ).let {
                // Both carousel and banner are reported as template "promo"; any other kind is
                // passed through unchanged.
                if (it == ExtraFieldTypes.CAROUSEL.value || it == ExtraFieldTypes.BANNER.value) "promo" else it
            },
            externalId = externalId ?: "",
            description = description,
            layout = layout,
            filterId = filterId ?: ""
        )
    }

    /**
     * Templates are trimmed and compared case-sensitively. The loop does not stop at the first
     * match, so the last "type" extrafield wins. For example, [type=a, type=b] gives "b", and a
     * null value gives "", which matches no kind. With no "type" extrafield at all, vertical VOD
     * is returned.
     */
    private fun getExtraFieldType(
        extrafields: List<Extrafield>?,
        template: String?,
    ): String {
        if (template?.trim().equals("svod_service") || template?.trim().equals("vod_service") || template?.trim().equals(
                "information"
            )
        )
            return ExtraFieldTypes.CAROUSEL.value
        else {
            var value = ExtraFieldTypes.VOD_VERTICAL.value
            extrafields?.forEach {
                if (it.name?.trim() == "type") value = it.value ?: ""
            }
            return value

        }
    }

    /**
     * The forced templates here also include "TV_Shows_Series". For these, the result comes only
     * from the caller's block type: BANNER gives banner, CAROUSEL gives carousel, and anything
     * else gives vertical VOD. Extrafields are ignored.
     */
    private fun getExtraFieldType(
        extrafields: List<Extrafield>?,
        template: String?,
        blockElementTypes: BlockElementTypes
    ): String {
        if (template?.trim().equals("svod_service") || template?.trim().equals("vod_service") || template?.trim().equals("information") || template?.trim().equals("TV_Shows_Series"))
            return when (blockElementTypes) {
                BlockElementTypes.BANNER -> ExtraFieldTypes.BANNER.value
                BlockElementTypes.CAROUSEL -> ExtraFieldTypes.CAROUSEL.value
                else -> ExtraFieldTypes.VOD_VERTICAL.value
            }
        else {
            // For unforced templates this follows the same last-"type"-wins rule as the
            // two-argument overload.
            var value = ExtraFieldTypes.VOD_VERTICAL.value
            extrafields?.forEach {
                if (it.name?.trim() == "type") value = it.value ?: ""
            }
            return value

        }
    }

    /**
     * The uri is always empty, and the template is the raw kind without the "promo" mapping.
     */
    fun toProfileBackgroundImage(): BlockElement {
        val blockElementType = getBlockElementType()
        return BlockElement(
            blockElementType = blockElementType,
            id = id ?: "",
            type = responseElementType,
            name = name ?: "",
            title = LanguageVariant(name ?: ""),
            uri = "",
            resourceUri = attachments?.firstOrNull()?.value?.let {
                // Takes the first attachment whatever its id, at 1920x1080. If there is no
                // attachment or its value is null, resourceUri is "".
                ImageResolutionConstants.run { it.getImageUrl(1920, 1080) }
            } ?: "",
            template = getExtraFieldType(
                extrafields,
                template
            )
        )
    }

}
