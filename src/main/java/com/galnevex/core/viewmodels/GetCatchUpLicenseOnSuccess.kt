/*
 * Success callback for the catch-up license request that turns the asset into a start-over stream
 * using the returned PlayableItem. It then publishes the program with a recomputed type, and only
 * after that the start-over pair, whose second value is always 0.0.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.Program
import com.galnevex.common.domain.player.PlayableItem

class GetCatchUpLicenseOnSuccess(
    private val viewModel: VideoActivityViewModel,
    private val asset: AssetLive,
    private val program: Program,

    ) : Function1<PlayableItem, Unit>{
    override fun invoke(it: PlayableItem) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        with(asset) {
            type = "LIVE_START_OVER"
            setGuardTimeUIPosition(it.bookmarkPosition)
            // Token and url overwrite the asset only when they are non-null, but the title is
            // always replaced.
            it.token?.let { drmToken = it }
            it.url?.let {
                uri = it
                setNewStartOverUrl(it)
            }
            title = it.title
        }
        program.programType = viewModel.checKProgramType(program)
        viewModel.mutableProgram.postValue(program)
        viewModel.mutableStartOverAsset.postValue(Pair(asset, 0.0))
    }
}
