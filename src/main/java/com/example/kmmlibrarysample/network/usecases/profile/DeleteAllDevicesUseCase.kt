/*
 * Deletes a set of devices through ProfileRepository on a background coroutine and passes the
 * nullable string result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteAllDevicesUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(
        deviceList: Array<String>, completion: (String?) -> Unit
    ) {
        GlobalScope.launch {
            // The array is copied into a List before it is passed to the repository.
            val result = repository.deleteAllDevices(deviceList.toList())

            completion(result)
        }
    }
}
