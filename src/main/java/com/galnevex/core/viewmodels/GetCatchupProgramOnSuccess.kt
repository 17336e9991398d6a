/*
 * Success callback for the EPG query started by loadCatchupProgram. It picks the program matching
 * the asset's current program and posts it with a recomputed programType.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import java.util.NoSuchElementException

class GetCatchupProgramOnSuccess(
    private val assetLive: AssetLive,
    private val viewModel: VideoActivityViewModel
) : Function1<List<Program>, Unit>{
    override fun invoke(programList: List<Program>) {
        with(assetLive) {
            // A program matches when its id or referenceProgramId equals assetLive.program?.id.
            // With no match the callback throws NoSuchElementException and nothing is posted.
            val it: Program = programList.firstOrNull {
                (it.id == program?.id || it.referenceProgramId == program?.id)
            } ?: throw NoSuchElementException("Collection contains no element matching the predicate.")
            val program = it
            program.programType = viewModel.checKProgramType(program)
            viewModel.mutableProgram.postValue(program)
        }
    }
}
