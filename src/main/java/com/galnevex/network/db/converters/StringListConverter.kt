/*
 * Room type converter that stores a list of strings as a JSON array, with the empty string
 * standing for an empty list in both directions.
 */
package com.galnevex.network.db.converters

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class StringListConverter {
    @TypeConverter
    fun toStringList(roomList: String) : List<String> {
        if(roomList == "")
            return listOf()
        return Gson().fromJson(roomList, object : TypeToken<List<String>>() {}.type)
    }

    @TypeConverter
    fun fromStringList(list : List<String>) : String{
        if(list.isEmpty()) return ""
        // The anonymous TypeToken subclass captures List<String> for Gson, so for example
        // listOf("a", "b") is written as ["a","b"].
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().toJson(list, type)
    }
}
