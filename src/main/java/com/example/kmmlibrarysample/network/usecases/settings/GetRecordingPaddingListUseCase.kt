/*
 * Fetches the recording padding list from SettingsRepository and hands it to completion.
 */
package com.example.kmmlibrarysample.network.usecases.settings

import com.example.kmmlibrarysample.network.repository.SettingsRepository

class GetRecordingPaddingListUseCase {
    private val repository = SettingsRepository()

    fun invoke(completion: (String) -> Unit) {
        // No coroutine is launched here, so completion runs on the caller's thread before invoke
        // returns.
        val result = repository.getRecordingPaddingList()
        completion(result)
    }
}
