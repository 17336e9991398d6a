/*
 * A response that carries a single Channel through UniqueBaseResponse.
 */
package com.galnevex.network.mediakind.domain.model

class VodDetailResponse(
    response: Channel
) : UniqueBaseResponse<Channel>(response)
