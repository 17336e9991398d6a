package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.hub.HubSectionItem
import com.galnevex.common.domain.section.LanguageVariant

data class Section(
    @SerializedName("items") var items: List<SectionItem>,
    @SerializedName("title") var title: LanguageVariants?,
    @SerializedName("filter") var filter: FilterResponse,
    @SerializedName("uri") var uri: String?,
    @SerializedName("aosp") var aosp: Boolean?,
    @SerializedName("filterId") val filterId: String?,
) : BaseResponse() {

    /**
     * Missing title becomes a LanguageVariant of seven empty strings. The fixed false is passed
     * between uri and aosp. id, type and name come from BaseResponse, with a null name turned into
     * an empty string.
     */
    fun toDomain() = com.galnevex.common.domain.section.Section(id, type, name.orEmpty(),
        items.map { it.toDomain() },
        title?.toDomain() ?: LanguageVariant("","","","","","",""),
        filter?.toDomain(), uri, false, aosp, filterId)

    /**
     * Null input gives an empty list. Each hub item keeps only its uri and type, and its name
     * fills the third slot of the title while every other slot stays empty.
     */
    fun sectionItemList(items: List<HubSectionItem>?): List<SectionItem> {
        return if (items == null) {
            listOf()
        } else {
            val responses = mutableListOf<SectionItem>()
            for (item in items){
                val sectionItem = SectionItem(title = LanguageVariants("", "", item.name.orEmpty(), "", "", "", ""),
                    actions = null, uri = item.uri, resources = null, resources_mobile = null,
                    resources_smarttv = null, items = null, filter = null, value = null, deeplink = null,
                    cache = null)
                // type is not a constructor parameter, so it is assigned on the built object.
                sectionItem.type = item.type
                responses.add(sectionItem)
            }
            responses
        }
    }
}
