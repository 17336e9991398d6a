/*
 * Chooses a license request for a playback case and returns the repository's flow of PlayableItem.
 * The caller sets the case in Params.type, and execute maps each enum value to one
 * LicenseRepository call, passing the asset and playable item through unchanged.
 */
package com.galnevex.core.usecases

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.player.PlayableItem
import com.galnevex.network.cloud.FlowUseCase
import com.galnevex.network.cloud.repository.LicenseRepository
import com.galnevex.network.cloud.repository.PayPerViewRepository
import kotlinx.coroutines.flow.Flow

class GetPlayingLicenseUseCase(
    private val licenseRepository: LicenseRepository,
    private val payPerViewRepository: PayPerViewRepository
) : FlowUseCase<PlayableItem, GetPlayingLicenseUseCase.Params>() {

    /**
     * The when has no else branch, so adding a PlayingLicenseType value breaks compilation until a
     * branch is written for it here.
     */
    override suspend fun execute(params: Params): Flow<PlayableItem> =
        when (params.type) {
            // LIVE is the only branch that also passes payPerViewRepository to the license call.
            Params.PlayingLicenseType.LIVE -> licenseRepository.obtainLiveLicense(
                params.asset,
                params.playableItem,payPerViewRepository
            )
            Params.PlayingLicenseType.VOD -> licenseRepository.obtainVodLicense(
                params.asset,
                params.playableItem
            )
            Params.PlayingLicenseType.TRAILER -> {
                licenseRepository.obtainTrailerLicense(
                    params.asset,
                    params.playableItem
                )
            }

            Params.PlayingLicenseType.CATCH_UP -> {
                licenseRepository.obtainCatchUpLicense(
                    params.asset,
                    params.playableItem
                )
            }

            Params.PlayingLicenseType.START_OVER -> {
                licenseRepository.obtainStartOverLicense(
                    params.asset,
                    params.playableItem
                )
            }

            Params.PlayingLicenseType.RECORDING -> {
                licenseRepository.obtainRecordingLicense(
                    params.asset,
                    params.playableItem
                )
            }
        }

    /**
     * Both asset and playableItem may be null and are forwarded as they are, so a bare Params()
     * asks for a VOD license with no asset or item.
     */
    data class Params(
        val asset: IAsset? = null,
        val playableItem: PlayableItem? = null,
        val type: PlayingLicenseType = PlayingLicenseType.VOD
    ) {
        enum class PlayingLicenseType {
            VOD, LIVE, CATCH_UP, START_OVER, RECORDING, TRAILER
        }
    }
}
