/*
 * Looks up one download through the repository, passing type, id and account flag through
 * unchanged, and delivers the String result to a callback from a background coroutine.
 */
package com.example.kmmlibrarysample.network.usecases.downloads

import com.example.kmmlibrarysample.network.repository.DownloadsRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GetDownloadUseCase {

    private val repository = DownloadsRepository()

    /**
     * Nulls are forwarded as they are; the repository decides what they mean.
     */
    operator fun invoke(assetType: String?, assetId: String?,getByAccountIdentifier: Boolean?,  completion: (String) -> Unit){
        GlobalScope.launch {
            completion(
                repository.getDownload(
                    assetType, assetId,getByAccountIdentifier
                )
            )
        }
    }
}
