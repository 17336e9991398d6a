package com.mirovio.mkplayer.net.model

import com.google.gson.annotations.SerializedName

/**
 * Entity Class for Cdn Response.
 */
data class Cdns(
    @SerializedName("cdn")
    val cdn: List<Cdn>
)
