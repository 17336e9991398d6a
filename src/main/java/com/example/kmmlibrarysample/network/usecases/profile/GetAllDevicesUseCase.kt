/*
 * Fetches devices from the repository in a GlobalScope coroutine, optionally narrowed by filters,
 * and passes the string result to completion.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetAllDevicesUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(filters: Array<String>? = null, completion: (String) -> Unit) {
        GlobalScope.launch {
            // A null filters array stays null, so the repository gets no list rather than an empty
            // one.
            val contentIdsList = filters?.toList()
            val result = repository.getAllDevices(contentIdsList)
            completion(result)
        }
    }
}
