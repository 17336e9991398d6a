package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.channel.Program
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

/**
 * Default catch-up validation that returns the program unchanged.
 */
class ValidateProgramCatchUpImpl(): ValidateProgramCatchUp {
    /**
     * Leaves isCatchUpEnabled exactly as the caller set it, with no preference or repository
     * lookup.
     */
    override suspend fun checkProgramAvailability(program: Program):Program {
        return program
    }
}
