/*
 * Gets the IP status from the repository in a GlobalScope coroutine and reports the string result
 * through completion from inside that coroutine.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetIpStatusUseCase {
    private val repository = ProfileRepository()
    
    operator fun invoke(completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getIpStatus()
            completion(result)
        }
    }
}
