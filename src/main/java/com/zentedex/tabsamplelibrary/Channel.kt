package com.zentedex.tabsamplelibrary

import org.json.JSONException
import org.json.JSONObject

/**
 * A channel of the channel tab: its logo URL, name and number. Kept as JSON by ChannelUtils.
 */
data class Channel(
    val imageUrl: String,
    val channelName: String,
    val channelNumber: String
) {
    fun toJson(): JSONObject = JSONObject()
        .put(KEY_IMAGE_URL, imageUrl)
        .put(KEY_CHANNEL_NAME, channelName)
        .put(KEY_CHANNEL_NUMBER, channelNumber)

    companion object {
        private const val KEY_IMAGE_URL = "imageUrl"
        private const val KEY_CHANNEL_NAME = "channelName"
        private const val KEY_CHANNEL_NUMBER = "channelNumber"

        /**
         * Reads a channel written by toJson; throws when a field is missing.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): Channel = Channel(
            imageUrl = json.getString(KEY_IMAGE_URL),
            channelName = json.getString(KEY_CHANNEL_NAME),
            channelNumber = json.getString(KEY_CHANNEL_NUMBER)
        )
    }
}
