/*
 * Fetches account info from the repository in a GlobalScope coroutine and hands its string result
 * to completion once the call finishes.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetAccountInfoUseCase {
    private val repository = ProfileRepository()
    
    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getAccountInfo()
            completion(result)
        }
    }
}
