/*
 * Takes the fetched asset details, fills in the held program's season and episode, and publishes a
 * copy of the live asset narrowed to that one program.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.pBRestrictions
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.Program
import com.galnevex.core.event.postEvent
import com.galnevex.core.viewmodels.ViewState

internal class SelectedProgramSuccess(
    private val viewModel: EpgViewModel,
    private val program: Program,
    private val assetLive: AssetLive
) : (IAsset) -> Unit {
    override fun invoke(programInfo: IAsset) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)

        // Season and episode are taken from the VOD info, if the asset has one
        val vodInfo = (programInfo as? AssetVod)?.vodInfo
        // For a non-VOD asset both fields become null, which clears earlier values on the program
        // object that was passed in.
        program.seasonNumber = vodInfo?.season
        program.episodeNumber = vodInfo?.episode?.toString()

        // The copy keeps the live asset's other fields, but its events list holds only this
        // program.
        val selectedProgramForPlay =
            assetLive.copy(events = listOf(program))
        // Restrictions are set from the fetched details after the copy is made.
        selectedProgramForPlay.restrictions = programInfo.pBRestrictions

        viewModel.mutableSelectedProgram.postEvent(selectedProgramForPlay)
    }
}
