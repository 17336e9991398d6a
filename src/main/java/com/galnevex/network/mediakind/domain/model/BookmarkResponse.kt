/*
 * Wraps the Bookmark that Gson reads from the JSON "result" key.
 */
package com.galnevex.network.mediakind.domain.model

import com.google.gson.annotations.SerializedName

class BookmarkResponse(
    @SerializedName("result")
    val result: Bookmark
)
