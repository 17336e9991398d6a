/*
 * Sends a profile update through ProfileRepository in a GlobalScope coroutine and passes the
 * repository's string result to completion, so invoke returns before the update finishes.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateProfileUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(profileId: String, profileName: String, profileImageName: String, isUserCreated: Boolean, pin: String? = null, optOutPersonalDataUse: Boolean?, completion: (String) -> Unit) {
        // The callback is called from this coroutine on GlobalScope's default dispatcher.
        GlobalScope.launch {
            val result = repository.updateProfile(profileId,profileName, profileImageName, isUserCreated, pin, optOutPersonalDataUse)
            completion(result)
        }
    }
}
