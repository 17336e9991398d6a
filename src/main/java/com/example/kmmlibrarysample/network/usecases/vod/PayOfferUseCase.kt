/*
 * Pays an offer at the given price through CatalogRepository in a GlobalScope coroutine; invoke
 * returns before the payment finishes.
 */
package com.example.kmmlibrarysample.network.usecases.vod

import com.example.kmmlibrarysample.network.repository.CatalogRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PayOfferUseCase {
    private val repository = CatalogRepository()

    operator fun invoke(offerId: String, offerPrice: Double, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.payOffer(offerId, offerPrice)
            // Completion receives the repository's string result.
            completion(result)
        }
    }
}
