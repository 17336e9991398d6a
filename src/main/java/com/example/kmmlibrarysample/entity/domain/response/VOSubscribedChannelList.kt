/*
 * Models an API reply that pairs the metadata ApiResponse requires with a list of
 * VOChannelReference entries, which kotlinx.serialization encodes and decodes.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.entity.domain.common.VOChannelReference
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import kotlinx.serialization.Serializable

@Serializable
data class VOSubscribedChannelList(
    override var metadata: VOMetadata,
    var response: List<VOChannelReference>
) : ApiResponse()
