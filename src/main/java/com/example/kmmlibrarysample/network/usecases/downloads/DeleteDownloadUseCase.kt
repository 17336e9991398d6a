/*
 * Deletes one download through the repository on a background coroutine and hands the repository's
 * String reply to a callback.
 */
package com.example.kmmlibrarysample.network.usecases.downloads

import com.example.kmmlibrarysample.network.repository.DownloadsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteDownloadUseCase {

    private val repository = DownloadsRepository()

    operator fun invoke(assetType: String?, assetId: String?, completion: (String) -> Unit){
        // Returns at once; completion runs later on a Dispatchers.Default thread, and is skipped
        // if the repository call throws.
        GlobalScope.launch {
            completion(
                repository.deleteDownload(
                    assetType,
                    assetId
                )
            )
        }
    }
}
