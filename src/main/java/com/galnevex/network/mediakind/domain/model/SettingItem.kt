/*
 * Gson-mapped setting option that converts to the common domain SettingItem, replacing a null
 * name, value or values list with fallbacks.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class SettingItem(
    @SerializedName("title")
    var title: LanguageVariants,
    var settingId: String,
    var values: List<String>?,
    @SerializedName("value")
    var valueName: String? = "",
    @SerializedName("resources")
    val resources: List<ResourceResponse>? = null,
) : BaseResponse() {
    /**
     * Name falls back to the serialized value, then to an empty string; name null and value "HD"
     * gives both "HD". Resources are dropped.
     */
    fun toDomain(): com.galnevex.common.domain.settings.SettingItem {
        return com.galnevex.common.domain.settings.SettingItem(
            id = this.id,
            name = this.name ?: this.valueName ?: "",
            value = valueName ?: "",
            title = this.title.toDomain(),
            settingId = this.settingId,
            values = this.values ?: listOf()
        )
    }
}
