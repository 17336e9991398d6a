/*
 * Pages through the items of one SVOD package, passing skip and top straight to the repository,
 * and delivers the String result to completion from a GlobalScope coroutine.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetSvodPackageItemsUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(pkgId: String, skip: Int?, top: Int?, completion: (String)->Unit) {
        GlobalScope.launch {
            val res = repository.getSvodPackage(packageId=pkgId, skip=skip, top=top)
            completion.invoke(res)
        }
    }
}
