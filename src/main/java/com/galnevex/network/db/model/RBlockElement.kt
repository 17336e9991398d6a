package com.galnevex.network.db.model

import androidx.room.Entity

import com.galnevex.common.domain.DateUtils
import com.galnevex.common.domain.blocks.BlockElement
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.home.menu.MenuSectionTypes

/**
 * With this composite key, the same id can be stored once for each name and menu section pair; a
 * row with an equal triple collides with the existing one.
 */
@Entity(tableName = "blocks_elements", primaryKeys = ["id", "name", "menuSectionType"])
data class RBlockElement(
    var id: String,
    val title: RLanguage,
    val uri: String,
    val resourceUri: String,
    val type: String,
    val name: String,
    val includeChannelIds: List<String>,
    val excludeChannelIds: List<String>,
    val expiresIn: Long,
    val blockElementType: String,
    val menuSectionType: String,
    val extraFieldType: String,
    val template: String,
    val externalId: String,
    val description: String?,
    val cache: Boolean,
    val kidsAllowed: Boolean,
    val aosp: Boolean,
    val layout: String,
    val filterId: String,
) : Expirable(expiresIn) {
    /**
     * Copies the row back field by field; expiresIn and menuSectionType are dropped.
     */
    fun toDomain(): BlockElement {
        // The stored blockElementType must be the exact name of a BlockElementTypes constant,
        // since valueOf throws IllegalArgumentException for any other string, including an empty
        // one.
        return BlockElement(
            blockElementType = BlockElementTypes.valueOf(blockElementType),
            id = id,
            type = type,
            name = name,
            title = title.toDomain(),
            uri = uri,
            resourceUri = resourceUri,
            includeChannelIds = includeChannelIds,
            excludeChannelIds = excludeChannelIds,
            extraFieldType = extraFieldType,
            template = template,
            externalId = externalId,
            description = description,
            cache = cache,
            kidsAllowed = kidsAllowed,
            aosp = aosp,
            layout = layout,
            filterId = filterId
        )
    }

    companion object {
        /**
         * Each row built below passes this same value to DateUtils.getTimeToLiveToCurrentDate, so
         * every row gets the same lifetime counted from its conversion call.
         */
        const val TIME_TO_LIVE: Long = 60L

        /**
         * The caller picks the menu section, so one domain element can be saved under several
         * sections as separate rows.
         */
        fun BlockElement.toBlockElementDBModel(menuSectionType: MenuSectionTypes): RBlockElement {
            return RBlockElement(
                id = this.id,
                title = this.title?.run {
                    // Language values are passed by position and must follow the order of
                    // RLanguage's constructor. A missing translation becomes "", and a null title
                    // becomes seven empty strings, so the row never holds a null title.
                    RLanguage(
                        por ?: "",
                        es ?: "",
                        en ?: "",
                        mn ?: "",
                        ca ?: "",
                        ar ?: "",
                        fr ?: ""
                    )
                } ?: RLanguage("", "", "", "", "", "", ""),
                uri = this.uri ?: "",
                resourceUri = this.resourceUri ?: "",
                type = this.type ?: "",
                name = this.name,
                includeChannelIds = this.includeChannelIds,
                excludeChannelIds = this.excludeChannelIds,
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE),
                blockElementType = this.blockElementType.value,
                menuSectionType = menuSectionType.value,
                extraFieldType = this.extraFieldType,
                template = this.template,
                externalId = this.externalId,
                description = this.description,
                cache = this.cache,
                kidsAllowed = this.kidsAllowed,
                aosp = this.aosp,
                layout = this.layout ?: "",
                filterId = this.filterId ?: ""
            )
        }

        /**
         * Given BlockElement model we build the RBlockElement related DB model.
         * */
        fun BlockElement.toProfilesSelectorBackgroundImagesBlockElementDBModel(): RBlockElement {
            // Works like toBlockElementDBModel, except that the section is fixed to
            // PROFILES_SELECTOR_BACKGROUND_IMAGES and cache and aosp are always false, whatever
            // the domain values.
            return RBlockElement(
                id = this.id,
                title = this.title?.run {
                    RLanguage(
                        por ?: "",
                        es ?: "",
                        en ?: "",
                        mn ?: "",
                        ca ?: "",
                        ar ?: "",
                        fr ?: ""
                    )
                } ?: RLanguage("", "", "", "", "", "", ""),
                uri = this.uri ?: "",
                resourceUri = this.resourceUri ?: "",
                type = this.type ?: "",
                name = this.name,
                includeChannelIds = this.includeChannelIds,
                excludeChannelIds = this.excludeChannelIds,
                expiresIn = DateUtils.getTimeToLiveToCurrentDate(TIME_TO_LIVE),
                blockElementType = this.blockElementType.value,
                menuSectionType = MenuSectionTypes.PROFILES_SELECTOR_BACKGROUND_IMAGES.value,
                extraFieldType = this.extraFieldType,
                template = this.template,
                externalId = this.externalId,
                description = this.description,
                cache = false, // profile selector section is not cached
                kidsAllowed = this.kidsAllowed,
                aosp = false,
                layout = this.layout ?: "",
                filterId = this.filterId ?: ""
            )
        }
    }
}
