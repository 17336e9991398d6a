/*
 * Fetches the download list from the repository on a background coroutine, forwarding both
 * nullable arguments unchanged, and hands the String result to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.downloads

import com.example.kmmlibrarysample.network.repository.DownloadsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDownloadListUseCase {

    private val repository = DownloadsRepository()

    operator fun invoke(getByAccountIdentifier: Boolean?, stateFilters: String?, completion: (String) -> Unit){
        // Not tied to any lifecycle, so completion may still run after the caller is gone.
        GlobalScope.launch {
            completion(
                repository.getDownloadList(
                    getByAccountIdentifier,
                    stateFilters
                )
            )
        }
    }
}
