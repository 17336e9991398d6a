/*
 * Converts an AssetResponse to and from a JSON object with three keys: a class-name tag, a data
 * array and a total count. Serialization reads the runtime type of the first list element to pick
 * both the list type and the tag. Deserialization reads the tag back to choose which concrete list
 * type to parse the array into. So the tag strings in both methods must stay identical for a round
 * trip to work. The companion's gson property registers this adapter for AssetResponse.
 */
package com.galnevex.common.domain.channel

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.search.SearchItem
import java.lang.reflect.Type

class IAssetGsonBuilder : JsonDeserializer<AssetResponse>, JsonSerializer<AssetResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): AssetResponse {

        // A null input, a missing tag or an unlisted tag falls to the else branch and throws, so a
        // new asset subtype must be added to both this switch and the two in serialize.
        val type = when (json?.asJsonObject?.getAsJsonPrimitive(CLASSNAME)?.asString) {
            "AssetLive" -> object : TypeToken<List<AssetLive>>() {}.type
            "AssetVod" -> object : TypeToken<List<AssetVod>>() {}.type
            "AssetRecording" -> object : TypeToken<List<AssetRecording>>() {}.type
            "SearchItem" -> object : TypeToken<List<SearchItem>>() {}.type
            "AssetPackage" -> object : TypeToken<List<AssetPackage>>() {}.type
            "AssetProgramVod" -> object : TypeToken<List<AssetProgramVod>>() {}.type
            else -> throw Exception("ClassName Not found")
        }

        // The array is parsed with a fresh Gson that does not have this adapter registered, using
        // the chosen element type. The count goes through Int, so a missing TOTAL_COUNT makes
        // fromJson return null and the !! throws.
        return AssetResponse(
            Gson()
                .fromJson<List<IAsset>>(json!!.asJsonObject.getAsJsonArray(DATA), type)!!.toMutableList(),
            Gson().fromJson(
                json.asJsonObject.getAsJsonPrimitive(TOTAL_COUNT),
                Int::class.java
            )!!
        )
    }

    override fun serialize(
        src: AssetResponse?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement {
        // Only the first element decides the list type, so a mixed list is written as if every
        // item had that type. A null source or an empty list throws here.
        val jsonArray = when (src?.response?.firstOrNull()) {
            is AssetLive -> Gson().toJsonTree(
                src.response,
                object : TypeToken<List<AssetLive>>() {}.type
            )
            is AssetVod -> Gson().toJsonTree(src.response, object : TypeToken<List<AssetVod>>() {}.type)
            is AssetPackage -> Gson().toJsonTree(src.response, object : TypeToken<List<AssetPackage>>() {}.type)
            is AssetRecording -> Gson().toJsonTree(
                src.response,
                object : TypeToken<List<AssetRecording>>() {}.type
            )
            is SearchItem -> Gson().toJsonTree(src.response, object : TypeToken<List<SearchItem>>() {}.type)
            is AssetProgramVod -> Gson().toJsonTree(
                src.response,
                object : TypeToken<List<AssetProgramVod>>() {}.type
            )
            else -> throw Exception("List is empty")
        }
        // These tags are the same strings that deserialize matches on, so renaming one breaks
        // reading previously written JSON.
        val className = when (src.response.firstOrNull()) {
            is AssetLive -> "AssetLive"
            is AssetVod -> "AssetVod"
            is AssetPackage -> "AssetPackage"
            is AssetRecording -> "AssetRecording"
            is SearchItem -> "SearchItem"
            is AssetProgramVod -> "AssetProgramVod"
            else -> throw Exception("List is empty")
        }

        val json = JsonObject()
        json.addProperty(CLASSNAME, className)
        // jsonArray is already a JSON tree, so the context only passes it through into the DATA
        // key.
        json.add(DATA, context?.serialize(jsonArray))
        json.addProperty(TOTAL_COUNT,src.totalAssets)
        return json
    }

    companion object {
        private const val CLASSNAME: String = "CLASSNAME"
        private const val DATA: String = "DATA"
        private const val TOTAL_COUNT: String = "TOTAL_COUNT"

        // Builds a new Gson instance on every access
        val gson: Gson
            get() = GsonBuilder().registerTypeAdapter(AssetResponse::class.java, IAssetGsonBuilder())
                .create()

    }
}
