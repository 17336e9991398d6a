/*
 * Asks the repository for the playback info of one download by id on a background coroutine and
 * passes the String result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.downloads

import com.example.kmmlibrarysample.network.repository.DownloadsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDownloadPlaybackInfoUseCase {

    /**
     * Each use case instance builds its own repository.
     */
    private val repository = DownloadsRepository()

    operator fun invoke(id: String, completion: (String) -> Unit){
        GlobalScope.launch {
            completion(
                repository.getDownloadPlaybackInfo(
                    id
                )
            )
        }
    }
}
