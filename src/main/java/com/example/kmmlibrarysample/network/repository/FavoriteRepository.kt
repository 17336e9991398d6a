/*
 * Lists, adds and removes favorites for the profile currently selected in LocalStorageManager,
 * returning each datasource response as a JSON string. The profile id is read again on every call,
 * so a profile switch applies to the next request, and a missing id is sent as an empty string.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.helper.Controller
import com.example.kmmlibrarysample.network.datasource.FavoriteDataSource
import com.example.kmmlibrarysample.network.request.GetFavoritesRequest
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class FavoriteRepository {
    private val datasource = FavoriteDataSource()
    private val localStorage = LocalStorageManager()

    suspend fun getFavorites(
        types: String,
        skip: Int?,
        top: Int?,
        filters: String? = null
    ): String {
        // When skip and top are null they default to 0 and 90, and the store id comes from
        // Controller.store.
        val request = GetFavoritesRequest(
            types = types,
            storeId = Controller.store,
            skip = skip ?: 0,
            top = top ?: 90,
        )
        val profileId = localStorage.getSelectedProfileId()
        val resp = datasource.getFavorites(
            request = request,
            profileId = profileId.orEmpty(),
            filters = filters?.lowercase()
        )
        return Json.encodeToString(resp)
    }

    suspend fun addItem(
        itemId: String,
        itemType: String
    ): String {
        val profileId = localStorage.getSelectedProfileId()
        // The arguments are positional, in the order item id, item type, then profile id.
        val resp = datasource.addItem(itemId, itemType, profileId.orEmpty())
        return Json.encodeToString(resp)
    }

    suspend fun deleteItem(
        itemId: String,
        itemType: String
    ): String {
        val profileId = localStorage.getSelectedProfileId()
        // This uses the same per-call profile lookup and argument order as addItem.
        val resp = datasource.deleteItem(itemId, itemType, profileId.orEmpty())
        return Json.encodeToString(resp)
    }
}
