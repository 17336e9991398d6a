/*
 * Checks a program's catch-up availability, suspending until a Program is returned.
 */
package com.galnevex.network.cloud.repository

import com.galnevex.common.domain.channel.Program

interface ValidateProgramCatchUp {
    suspend fun checkProgramAvailability(program: Program): Program
}
