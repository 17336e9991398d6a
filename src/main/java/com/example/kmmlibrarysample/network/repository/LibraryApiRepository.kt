/*
 * Wraps the library data source: each call pairs the stored selected profile id with a paging
 * request and returns the response as JSON text.
 */
package com.example.kmmlibrarysample.network.repository

import com.example.kmmlibrarysample.network.datasource.LibraryApiDataSource
import com.example.kmmlibrarysample.network.request.LibraryRequest
import com.example.kmmlibrarysample.storage.LocalStorageManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LibraryApiRepository {
    private val datasource = LibraryApiDataSource()
    private val localStorage = LocalStorageManager()

    /**
     * A missing profile id is sent as an empty string rather than failing.
     */
    suspend fun getVOD(types : String?, atHome: Boolean?,skip : Int?,top: Int?) : String {
        return Json.encodeToString(
            datasource.getVOD(localStorage.getSelectedProfileId().orEmpty(), LibraryRequest(types,atHome,skip,top)))
    }
}
