/*
 * Looks up the bookmark for one videoId through the repository in a GlobalScope coroutine, then
 * passes the string result to completion.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetBookmarkUseCase {
    private val repository = ProfileRepository()

    operator fun invoke(videoId: String, completion: (String) -> Unit) {
        GlobalScope.launch {
            val result = repository.getBookmark(videoId)
            completion(result)
        }
    }
}
