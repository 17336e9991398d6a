/*
 * Loads detail info for one series id through CatalogRepository in a GlobalScope coroutine and
 * passes the String result to completion once it arrives.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetSeriesDetailInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(serieId: String, completion: (String)-> Unit) {
        GlobalScope.launch {
          val res   = repository.getSeriesDetailInfo(serieId)
            completion.invoke(res)
        }
    }
}
