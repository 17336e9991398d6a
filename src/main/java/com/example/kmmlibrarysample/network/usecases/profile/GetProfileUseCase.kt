/*
 * Loads one profile by id in a detached coroutine and reports the repository's string reply
 * through the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetProfileUseCase {
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        profileId: String,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val response = repository.getProfile(profileId)
            // If getProfile throws, this line is never reached and no callback fires.
            completion(response)
        }
    }
}
