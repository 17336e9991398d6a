/*
 * A response wrapping a list of Channel items, handed straight to ListBaseResponse.
 */
package com.galnevex.network.mediakind.domain.model

class ChannelResponse(response: List<Channel>) : ListBaseResponse<Channel>(response)
