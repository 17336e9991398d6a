package com.example.kmmlibrarysample.network.usecases.search

import com.example.kmmlibrarysample.network.repository.SearchRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchEventUseCase {
    private val repository = SearchRepository()

    // language is required by the signature but not passed to the repository
    fun invoke(
        query: String,
        language: String,
        skip: Int? = 0,
        top: Int? = 50,
        completion: (String) -> Unit
    ) {
        // Returns at once; completion runs later on a background thread, not the caller's.
        GlobalScope.launch {
            // An explicit null skip or top reaches the repository unchanged.
            val result = repository.searchEvents(query, skip, top)
            completion(result)
        }
    }
}
