/*
 * Room type converter that stores an AssetResponse column as JSON text using the shared
 * IAssetGsonBuilder Gson instance, and parses it back on read.
 */
package com.galnevex.network.db.converters

import androidx.room.TypeConverter
import com.galnevex.common.domain.asset.AssetResponse
import com.galnevex.common.domain.channel.IAssetGsonBuilder

class AssetResponseConverter {
    @TypeConverter
    fun toAssetResource(roomList: String) : AssetResponse {
        // An empty column gives an AssetResponse with an empty list and 0 instead of being parsed.
        if(roomList == "")
            return AssetResponse(ArrayList(), 0)
        return IAssetGsonBuilder.gson.fromJson<AssetResponse>(roomList, AssetResponse::class.java)
    }

    @TypeConverter
    fun fromAssetResource(list : AssetResponse) : String{
        return IAssetGsonBuilder.gson.toJson(list, AssetResponse::class.java)
    }
}
