/*
 * Sends a short-code sign-in request with the device and tenant details to LoginRepository on a
 * background coroutine. It then hands the returned string, which may be null, to the callback, and
 * invoke returns before the request finishes.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.entity.DeviceType
import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShortCodeAuthenticationUseCase {
    private val repository = LoginRepository()

    operator fun invoke(
        oAuthUrl: String, deviceType: DeviceType, deviceId: String, tenantId: String,
        code: String?, completion: (String?) -> Unit
    ) {
        // The callback runs on a Default dispatcher thread, not on the caller's thread.
        GlobalScope.launch {
            val result = repository.getShortCodeAuth(
                oAuthUrl, deviceType, deviceId, tenantId, code
            )

            completion(result)
        }
    }
}
