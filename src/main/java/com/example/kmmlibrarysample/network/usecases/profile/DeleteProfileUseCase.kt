/*
 * Asks the repository to delete one profile inside a GlobalScope coroutine, so invoke returns at
 * once and the string result arrives later through completion.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteProfileUseCase {
    private val repository = ProfileRepository()
    
    operator fun invoke(profileId: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.deleteProfile(profileId)
            completion(result)
        }
    }
}
