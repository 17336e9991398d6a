package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.ActionResponse
import com.galnevex.common.domain.extensions.ifNullOrEmptyDefault
import com.galnevex.common.domain.extensions.notBlackOrNull

class SectionItem(
    @SerializedName("title") val title: LanguageVariants?,
    @SerializedName("actions") val actions: List<ActionResponse>? = null,
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("resources") val resources: List<ResourceResponse>? = null,
    @SerializedName("resources_mobile") val resources_mobile: List<ResourceResponse>? = null,
    @SerializedName("resources_smarttv") val resources_smarttv: List<ResourceResponse>? = null,
    @SerializedName("items") val items: List<SectionItem>? = null,
    @SerializedName("filter") val filter: FilterResponse?,
    @SerializedName("value") var value: List<String>? = null,
    @SerializedName("deeplink") var deeplink: DeepLinkItem? = null,
    @SerializedName("cache") val cache: Boolean? = false,
    @SerializedName("aosp") val aosp: Boolean? = false,
    @SerializedName("layout") val layout: String? = null,
    @SerializedName("filterId") val filterId: String = "",
    @SerializedName("includes") var includes: List<String>? = null
) : BaseResponse() {

    // A blank uri falls back to the Android deep link uri
    fun toDomain(): com.galnevex.common.domain.section.SectionItem =  com.galnevex.common.domain.section.SectionItem(
        id.ifNullOrEmptyDefault("1"), type, name.orEmpty(), title?.toDomain(), uri.notBlackOrNull()?:deeplink?.android?.uri,
        items?.map { it.toDomain() }, resources?.map { it.toDomain() } ?: listOf(), filter?.toDomain(), value
            ?: listOf(), cache = cache ?: false, kidsAllowed = true, aosp = aosp ?: false, layout = layout, filterId= filterId
    )

    // Mobile resources are limited to the current skin; without them the generic resources are used
    fun toDomainMobile(preferenceService : PreferenceService) = com.galnevex.common.domain.section.SectionItem(
         id, type, name.orEmpty(), title?.toDomain(), uri.notBlackOrNull()?:deeplink?.android?.uri, items?.map { it.toDomain() },
        if(resources_mobile!=null) resources_mobile.filter { it.type == preferenceService.getPreference(PreferenceService.SKIN) }.map{ it.toDomain() }
        else resources?.map{ it.toDomain() } ?: listOf(), filter?.toDomain(), value ?: listOf(), cache ?: false, aosp ?: false, filterId= filterId
    )

    // Smart TV resources are limited to the current skin; without them the generic resources are used
    fun toDomainTv(preferenceService : PreferenceService) = com.galnevex.common.domain.section.SectionItem(
        id, type, name.orEmpty(), title?.toDomain(), uri.notBlackOrNull()?:deeplink?.android?.uri, items?.map { it.toDomain() },
        if(resources_smarttv!=null) resources_smarttv.filter {  it.type == preferenceService.getPreference(PreferenceService.SKIN) }.map{ it.toDomain() }
        else resources?.map{ it.toDomain() } ?: listOf(), filter?.toDomain(), value ?: listOf(), cache ?: false, aosp ?: false, filterId= filterId
    )

}
