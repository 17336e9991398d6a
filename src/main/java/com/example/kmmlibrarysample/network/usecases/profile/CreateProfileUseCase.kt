/*
 * Sends the new profile's details to ProfileRepository from a background coroutine and delivers
 * the nullable string reply through the callback, after invoke has already returned.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CreateProfileUseCase {
    private val repository = ProfileRepository()

    /**
     * Because pin has a default but optOutPersonalDataUse does not, a caller that leaves out pin
     * must pass optOutPersonalDataUse by name.
     */
    operator fun invoke(
        profileName: String, profileImageName: String, isUserCreated: Boolean,
        pin: String? = null, optOutPersonalDataUse: Boolean, completion: (String?) -> Unit
    ) {
        GlobalScope.launch {
            val result = repository.createProfile(
                profileName, profileImageName, isUserCreated, pin, optOutPersonalDataUse
            )

            completion(result)
        }
    }
}
