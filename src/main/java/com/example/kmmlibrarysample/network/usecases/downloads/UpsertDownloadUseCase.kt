/*
 * Sends a VODownload with its asset type and id to the repository's upsert call on a background
 * coroutine, then passes the String result to the callback.
 */
package com.example.kmmlibrarysample.network.usecases.downloads

import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.network.repository.DownloadsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpsertDownloadUseCase {

    private val repository = DownloadsRepository()

    operator fun invoke(downloadItem: VODownload, assetType: String?, assetId: String?,
                        completion: (String) -> Unit){
        // invoke returns before the upsert runs, so callers must wait for completion rather than
        // for the return.
        GlobalScope.launch {
            completion(
                repository.upsertDownload(
                downloadItem, assetType, assetId
                )
            )
        }
    }
}
