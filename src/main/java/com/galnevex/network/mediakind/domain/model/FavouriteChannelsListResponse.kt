/*
 * Gson wrapper whose response key holds the list of favourite channels.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class FavouriteChannelsListResponse(
    @SerializedName("response")
    var response: List<FavouriteChannel>
)
