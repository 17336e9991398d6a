/*
 * Converts between a channel id and a combined id "id-channelNumber", looking up the number
 * through LiveDataSource unless a caller passes one.
 */
package com.example.kmmlibrarysample.extension

import com.example.kmmlibrarysample.network.datasource.LiveDataSource

fun String.fromCombinedId(): String {
    return try {
        this.split('-').firstOrNull() ?: ""
    } catch (e: Exception) {
        ""
    }
}

fun String.toCombinedId(channelNumber: Int? = -1): String {
    return try {
        return "$this-${if(channelNumber == -1) LiveDataSource().getChannelNumber(this) else channelNumber}"
    } catch (e: Exception) {
        ""
    }
}
