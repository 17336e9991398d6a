/*
 * Gets device auth tokens from the repository in a fire-and-forget coroutine and hands the string
 * reply to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetMKAuthTokensUseCase {
    private val repository: ProfileRepository = ProfileRepository()

    operator fun invoke(
        deviceId: String,
        deviceType: String,
        host: String,
        completion: (String) -> Unit
    ) {
        // launch returns at once, and completion later runs on a Default-dispatcher thread, not
        // the caller's.
        GlobalScope.launch {
            val response = repository
                .getMKAuthTokens(deviceId, deviceType, host)
            completion(response)
        }
    }
}
