/*
 * Forwards a login request to LoginRepository on a background coroutine and reports the
 * repository's string reply through a callback; the login code may be null.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetLoginUseCase {

    private val repository = LoginRepository()

    operator fun invoke(
        loginCode: String?,
        deviceId: String,
        deviceType: String,
        tenantName: String,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            val response = repository.getLogin(
                loginCode,
                deviceId,
                deviceType,
                tenantName
            )
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default, so completion
            // runs on a background thread rather than the caller's.
            completion(response)
        }
    }
}
