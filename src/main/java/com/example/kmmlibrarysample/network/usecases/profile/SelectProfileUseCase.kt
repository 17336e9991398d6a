/*
 * Selects a profile through the repository asynchronously and delivers the string reply through
 * the callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SelectProfileUseCase {
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        profileId: String?,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // profileId may be null and is passed on unchanged, because this class never checks
            // it.
            val response = repository
                .selectProfile(profileId)
            completion(response)
        }
    }
}
