/*
 * Declares a kotlinx.serialization data class holding video playback fields. Every field has a
 * default, so decoding still succeeds when any key is missing from the input.
 */
package com.example.kmmlibrarysample.entity.domain.common

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null except responseElementType, which defaults to
 * "VideoPlayingInfo". Under default Json settings, default values are not encoded.
 */
@Serializable
data class VOVideoPlayingInfo(
    val responseElementType :  String? = "VideoPlayingInfo",
    val identifier :  String? = null ,
    val protocol : String? = null ,
    val fileName : String? = null ,
    val adsUrl : String? = null ,
    val port : String? = null ,
    val ip : String? = null ,
    val id : String? = null ,
    val position : Int? = null ,
    val url : String? = null ,
    val token : String? = null ,
    val authToken : String? = null ,
    val owner : String? = null ,
    val videoId : String? = null ,
    val restrictions : List<String>? = null ,
    val type : String? = null ,
    val title : String? = null ,
    val inHome : String? = null ,
    val inCountry : String? = null ,
)
