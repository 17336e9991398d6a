/*
 * Room type converter that stores a list of Resource as a JSON array string and reads it back,
 * using a TypeToken so Gson keeps the element type.
 */
package com.galnevex.network.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.Resource

class ResourceListConverter {
    @TypeConverter
    fun toResourceList(roomList: String) : List<Resource> {
        if(roomList == "")
            return listOf()
        return Gson().fromJson(roomList, object : TypeToken<List<Resource>>() {}.type)
    }

    @TypeConverter
    fun fromResourceList(list : List<Resource>) : String{
        // An empty list is written as an empty string, which toResourceList maps back to an empty
        // list, so an empty list round-trips without any JSON.
        if(list.isEmpty()) return ""
        val type = object : TypeToken<List<Resource>>() {}.type
        return Gson().toJson(list, type)
    }
}
