/*
 * Fetches info for one SVOD package by id in a GlobalScope coroutine, then passes the repository's
 * String reply to the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetSvodPackageInfoUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(pkgId: String, completion: (String)->Unit) {
        GlobalScope.launch {
            val res = repository.getSvodPackageInfo(pkgId)
            completion.invoke(res)
        }
    }
}
