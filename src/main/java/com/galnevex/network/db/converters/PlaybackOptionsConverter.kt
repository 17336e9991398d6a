/*
 * Room type converter that stores a PlaybackOptionsResource column as JSON text, creating a new
 * Gson instance on each call.
 */
package com.galnevex.network.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galnevex.common.domain.PlaybackOptionsResource

class PlaybackOptionsConverter {
    /**
     * An empty column decodes to a default-constructed PlaybackOptionsResource; any other text is
     * parsed as JSON.
     */
    @TypeConverter
    fun toPlaybackOptions(room: String) : PlaybackOptionsResource =
        if (room.isEmpty()) PlaybackOptionsResource() else Gson().fromJson(room, PlaybackOptionsResource::class.java)

    @TypeConverter
    fun fromPlaybackOptions(item : PlaybackOptionsResource) : String = Gson().toJson(item)
}
