/*
 * Asks LoginRepository for a Microsoft SSO URL built from the given configuration, off the
 * caller's thread, and passes the returned string to the completion callback.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.entity.MicrosoftSSOConfiguration
import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MicrosoftSSOLoginUseCase {
    private val repository = LoginRepository()

    operator fun invoke(
        configuration: MicrosoftSSOConfiguration,
        completion: (String) -> Unit
    ) {
        // Launched in GlobalScope, so the request is not cancelled when the caller goes away.
        GlobalScope.launch {
            val response = repository.getMicrosoftSSOUrl(configuration)
            completion(response)
        }
    }
}
