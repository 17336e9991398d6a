/*
 * Loads all profiles through the repository inside a GlobalScope coroutine and delivers the string
 * result through completion, so invoke never blocks.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetAllProfilesUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getAllProfiles()
            completion(result)
        }
    }
}
