/*
 * Deletes a single device by id through ProfileRepository on a background coroutine, then hands
 * the nullable string result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteDeviceUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(
        deviceId: String, completion: (String?) -> Unit
    ) {
        GlobalScope.launch {
            val result = repository.deleteDevice(deviceId)

            completion(result)
        }
    }
}
