/*
 * Fetches the configuration for a new record from the repository on a GlobalScope coroutine and
 * hands the string result to the callback; invoke returns before the result arrives.
 */
package com.example.kmmlibrarysample.network.usecases.dvr

import com.example.kmmlibrarysample.network.repository.DvrRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetNewRecordConfUseCase {
    private val repository = DvrRepository()

    fun invoke(id: String,
               recordingId: String?,
               recordingItemId: String?,
               channelNumber: String?,
               startDate: Long?,
               completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // Nullable arguments, including the start date, are forwarded as they are, with no
            // defaults.
            val result = repository.getNewRecordConfig(id, recordingId, recordingItemId, channelNumber, startDate)
            completion(result)
        }
    }
}
