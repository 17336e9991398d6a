/*
 * Loads VOD filter categories for an optional filter id and package id by forwarding both to the
 * VOD repository's filter query.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.vod.VodFilterCategory
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.VodRepository

import kotlinx.coroutines.flow.Flow

class GetFiltersVodUseCase
    (
    private val vodRepository: VodRepository
) : FlowUseCase<List<VodFilterCategory>, GetFiltersVodUseCase.Params>() {

    override suspend fun execute(params: Params): Flow<List<VodFilterCategory>> {
        // orEmpty turns a missing id into an empty string, so Params() with both ids null still
        // makes the call, with two empty strings.
        return vodRepository.getFiltersVod(params.filterId.orEmpty(), params.pkgId.orEmpty())
    }

    data class Params(val filterId: String? = null, val pkgId: String? = null)
}
