/*
 * Success callback that takes the first program in the list, recomputes its programType and posts
 * it.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.Program

class GetChannelProgramOnSuccess(
    private val viewModel: VideoActivityViewModel
) : Function1<List<Program>, Unit>{
    override fun invoke(it: List<Program>) {
        // An empty list posts nothing.
        it.firstOrNull()?.let {
            val program = it
            program.programType = viewModel.checKProgramType(program)
            viewModel.mutableProgram.postValue(program)
        }
    }
}
