/*
 * Sets the locale through the repository in a GlobalScope coroutine, and completion receives the
 * string reply on a background thread.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetLocaleUseCase {
    /**
     * Each instance builds its own ProfileRepository rather than sharing one.
     */
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        locale: String,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val response = repository
                .setLocale(locale)
            completion(response)
        }
    }
}
