/*
 * Sets the tenant id on the shared Controller inside a GlobalScope coroutine, then reports the
 * stored value to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.dev

import com.example.kmmlibrarysample.helper.Controller
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetTenantUseCase {
    operator fun invoke(tenant: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            Controller.tenantId = tenant
            // Reports the field as read back rather than the argument, and a null field becomes an
            // empty string.
            completion(Controller.tenantId.orEmpty())
        }
    }
}
