/*
 * Starts a bootstrap request to LoginRepository in a background coroutine and hands the resulting
 * string to a callback, while invoke returns before the request finishes.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetBootstrapDataCompleteUseCase {

    private val repository = LoginRepository()

    operator fun invoke(
        deviceId: String,
        deviceType: String,
        tenantName: String,
        completion: (String) -> Unit
    ) {
        // If getBootstrap throws, the coroutine ends and completion is never called.
        GlobalScope.launch {
            val response = repository.getBootstrap(null)
            completion(response)
        }
    }
}
