/*
 * Holds one favourite channel as parsed by Gson; the JSON key id fills channelId.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class FavouriteChannel(
    @SerializedName("name")
    var channelName: String,
    @SerializedName("externalId")
    var externalId: String,
    @SerializedName("id")
    var channelId: String
)
