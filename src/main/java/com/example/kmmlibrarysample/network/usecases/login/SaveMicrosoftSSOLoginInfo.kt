/*
 * Stores Microsoft SSO login info through LoginRepository in a background coroutine, then signals
 * completion.
 */
package com.example.kmmlibrarysample.network.usecases.login

import com.example.kmmlibrarysample.entity.MicrosoftSSOLoginInfo
import com.example.kmmlibrarysample.network.repository.LoginRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SaveMicrosoftSSOLoginInfo {
    private val repository = LoginRepository()

    operator fun invoke(
        data: MicrosoftSSOLoginInfo,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            repository.saveMicrosoftSSOLoginInfo(data)
            // The repository call's result is not used: callers receive the empty JSON object "{}"
            // once saving returns, and nothing if it throws.
            completion("{}")
        }
    }
}
