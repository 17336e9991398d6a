/*
 * Requests an auth token from the repository in a GlobalScope coroutine and passes the string
 * result to completion; deviceId, deviceType, accessToken and host go through unchanged.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetHaloAuthTokenUseCase {
    private val repository = ProfileRepository()
    
    operator fun invoke(
        deviceId: String,
        deviceType: String,
        tenantId: String?,
        accessToken: String,
        host: String,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // A null tenantId is replaced by "default" before the call.
            val result = repository.getHaloAuthToken(deviceId, deviceType, tenantId ?: "default", accessToken, host)
            completion(result)
        }
    }
}
