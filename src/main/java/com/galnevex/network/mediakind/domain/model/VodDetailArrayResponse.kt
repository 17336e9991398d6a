/*
 * A response that carries a list of Series through UniqueBaseResponse.
 */
package com.galnevex.network.mediakind.domain.model

class VodDetailArrayResponse(
    response: List<Series>
) : UniqueBaseResponse<List<Series>>(response)
