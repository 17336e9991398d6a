/*
 * Chooses which extra-info use case to run from a deep link's asset type. It runs that use case
 * with the matching success and error handlers, which write the result or ViewState.ERROR into the
 * shared view model. PROGRAM, SERIES, FOLDER and EPISODE or MOVIE each go to a separate use case.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.event.ExtraInfoEventParams
import com.galnevex.common.domain.navigation.DeepLinkAssetType
import com.galnevex.core.usecases.GetExtraInfoProgramUseCase

class ExtraInfoAssetByTypeCoroutine(
    private val type: DeepLinkAssetType,
    private val viewModel: ExtraInfoAssetViewModel,
    private val externalId: String,
    private val channelId: String?
) {
    suspend operator fun invoke() {
        // Any type not listed falls to the empty else branch, so no use case runs and nothing is
        // posted to the view model.
        when (type) {
            DeepLinkAssetType.PROGRAM -> {
                // This use case takes a non-null channel id, so a missing channel id becomes an
                // empty string.
                viewModel.getExtraInfoProgramUseCase(
                    GetExtraInfoProgramUseCase.Params(
                        externalId,
                        channelId ?: ""
                    ),
                    ProgramSuccessHandler(viewModel),
                    ProgramErrorHandler(viewModel)
                )
            }
            // Only the external id is passed here; the channel id is not used for series.
            DeepLinkAssetType.SERIES -> {
                viewModel.getExtraInfoOfSeriesUseCase(
                    externalId,
                    SeriesSuccessHandler(viewModel),
                    SeriesErrorHandler(viewModel)
                )
            }

            DeepLinkAssetType.EPISODE, DeepLinkAssetType.MOVIE -> {
                // Unlike the program and folder branches, this one passes channelId as it is, even
                // when it is null.
                viewModel.getExtraInfoUseCase(
                    ExtraInfoEventParams(
                        externalId,
                        channelId
                    ),
                    EpisodeMovieSuccessHandler(viewModel),
                    EpisodeMovieErrorHandler(viewModel)
                )
            }

            DeepLinkAssetType.FOLDER -> {
                // The folder lookup takes both ids as a Pair in the order external id, then
                // channel id, with a null channel id replaced by an empty string.
                viewModel.getExtraInfoFolderUseCase(
                    Pair(externalId, channelId ?: ""),
                    FolderSuccessHandler(viewModel),
                    FolderErrorHandler(viewModel)
                )
            }

            else -> {}
        }
    }
}
