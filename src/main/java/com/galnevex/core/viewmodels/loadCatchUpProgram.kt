/*
 * Requests the program for a VOD asset on its live channel, using both assets' idAsset values, and
 * routes the outcome to CatchUpProgramSuccess or CatchUpProgramError.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.core.usecases.GetSimpleProgramUseCase

suspend fun ExtraInfoAssetViewModel.loadCatchUpProgram(asset: AssetVod, channel: AssetLive) {

    getSimpleProgramUseCase.invoke(
        GetSimpleProgramUseCase.ProgramRequest(asset.idAsset, channel.idAsset),
        onSuccess = CatchUpProgramSuccess(channel, this),
        onError = CatchUpProgramError(this, channel)
    )

}
