/*
 * Requests season data for a series, optionally narrowed by recording id and filters, and delivers
 * the repository's String result to completion from a coroutine not tied to the caller.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetSeasonsInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(
        seriesId: String,
        recordingId: String?, 
        filters: String?, 
        completion: (String)->Unit) {

        GlobalScope.launch {
            val res = repository.getSeasonsInfo(seriesId,recordingId,filters)
            completion.invoke(res)
        }
    }
}
