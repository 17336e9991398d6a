/*
 * Holds an image's name and path, both nullable, as Gson reads them from JSON.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

data class BookmarkImagePath(
    @SerializedName("name")
    val name: String?,
    @SerializedName("path")
    val path: String?
)
