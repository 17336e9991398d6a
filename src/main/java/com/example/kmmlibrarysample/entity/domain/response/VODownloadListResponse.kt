/*
 * Holds a kotlinx-serializable reply that pairs ApiResponse's metadata with a reassignable list of
 * VODownload entries as its body.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VODownload
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VODownloadListResponse(
    override var metadata: VOMetadata,
    var response:List<VODownload>
) : ApiResponse()
