/*
 * Stores a playback bookmark for a video through the repository on a background coroutine and
 * returns the string reply through the callback.
 */
package com.example.kmmlibrarysample.network.usecases.profile

import com.example.kmmlibrarysample.network.repository.ProfileRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SetBookmarkUseCase {
    private val repository: ProfileRepository =
        ProfileRepository()

    operator fun invoke(
        videoId: String,
        time: Int,
        completion: (String) -> Unit
    ) {
        GlobalScope.launch {
            // time is forwarded as given, with no range check here.
            val response = repository.setBookmark(videoId, time)
            completion(response)
        }
    }
}
