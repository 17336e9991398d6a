/*
 * Emits the stored member id once, as a one-value flow read when execute runs, and a missing
 * preference gives an empty string.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.PreferenceService
import com.galnevex.network.cloud.FlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class GetMemberIdUseCase(private val preferenceService: PreferenceService) : FlowUseCase<String, Unit>() {

    override suspend fun execute(params: Unit): Flow<String> {
        return flowOf(preferenceService.getPreference(PreferenceService.MEMBER_ID) ?: "")
    }
}
