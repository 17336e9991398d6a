/*
 * Gson wrapper whose response array carries the Favourite entries.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class FavouriteListResponse(
    @SerializedName("response")
    val response: List<Favourite>
)
