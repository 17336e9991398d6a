package com.galnevex.network.cloud.datasourceImpl

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.currentTimeMillis
import com.galnevex.common.domain.extensions.isFutureFrom
import com.galnevex.network.cloud.repository.ProgramRepository
import com.galnevex.network.cloud.repository.ValidateProgramCatchUp

/**
 * Implementation of the [ValidateProgramCatchUp] interface that checks the availability of a program for catch-up based on time shifting service.
 * @param preferenceService The service to store and retrieve user preferences.
 * @param programRepository The repository used to fetch the time shifting service value.
 */
class UnivisionValidateProgramCatchUpImpl(
    private val preferenceService: PreferenceService,
    private val programRepository: ProgramRepository
) : ValidateProgramCatchUp {
    /**
     * The catch-up window is cached in preferences, so the repository is only queried when no
     * window is stored.
     */
    override suspend fun checkProgramAvailability(program: Program): Program {
        val availability = preferenceService.getCuAvailabilityInMillis()
        if (availability != null){
            // The cutoff is now minus the window. For example, now 10,000,000 with a window of
            // 3,600,000 gives 6,400,000.
            val cuTime = currentTimeMillis() - availability
            program.setCatchUpEnabled(program.start.isFutureFrom(cuTime))
            return program
        }
        val timeShiftingService =  programRepository.getTimeShiftingService()
        // A null from the repository is stored as 0L, so later calls use the cached branch instead
        // of querying again.
        preferenceService.setCuAvailabilityInMillis(timeShiftingService ?: 0L)
        // Re-reads the stored value, with 0L as a fallback. A window of 0 puts the cutoff at the
        // current time.
        val finalCuTime = preferenceService.getCuAvailabilityInMillis() ?: 0L
        val cu = currentTimeMillis() - finalCuTime
        program.setCatchUpEnabled(program.start.isFutureFrom(cu))
        return program
    }
}
