/*
 * Creates a DVR record through the repository on a GlobalScope coroutine and hands its string
 * result to the callback from that coroutine.
 */
package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddNewRecordUseCase {
    private val repository = DvrRepository()

    fun invoke(settings: Array<String>?, completion: (String) -> Unit) {
        GlobalScope.launch {
            // Null settings become an empty list, so the repository is still called.
            val settingsList = settings?.toList() ?: emptyList()
            val result = repository.createNewRecord(settingsList)
            completion(result)
        }
    }
}
