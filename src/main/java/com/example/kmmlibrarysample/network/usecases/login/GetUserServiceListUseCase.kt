/*
 * Fetches the user's active services from LoginRepository in a fire-and-forget coroutine and
 * delivers the string response to the given callback.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetUserServiceListUseCase {

    private val repository = LoginRepository()

    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val response = repository.getUserActiveServices()
            completion(response)
        }
    }
}
