package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName
import com.galnevex.common.domain.settings.SettingNetwork

data class Setting(
    @SerializedName("items")
    var items: List<SettingItem>?,
    @SerializedName("title")
    var title: LanguageVariants,
    @SerializedName("profile")
    var profile: Int,
    @SerializedName("deeplink")
    var deeplink: DeepLinkItem? = null,
    @SerializedName("uri")
    var uri: String?,
) : BaseResponse() {
    /**
     * Missing name, items, deeplink and uri become empty strings or lists, never null. resourceUri is
     * taken from the first resource of the first item, or empty when either list is empty.
     */
    fun toDomain(): SettingNetwork {
        return SettingNetwork(
            id = this.id,
            name = this.name ?: "",
            items = this.items?.map { it.toDomain() } ?: listOf(),
            title = this.title.toDomain(),
            profile = this.profile,
            deepLinkUri = this.deeplink?.android?.uri ?: "",
            resourceUri = this.items?.firstOrNull()?.resources?.firstOrNull()?.uri ?: "",
            uri = this.uri ?: ""
        )
    }
}
