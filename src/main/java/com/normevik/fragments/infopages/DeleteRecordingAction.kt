/*
 * Asks the fragment's view model to delete the selected program's recording; a missing program or
 * recording id is sent as an empty id.
 */
package com.normevik.fragments.infopages

import com.galnevex.core.usecases.DeleteRecordUseCase

internal class DeleteRecordingAction(
    private val fragment: SeriesInfoPageFragment
) : () -> kotlin.Unit {
    override fun invoke() {
        fragment.viewModel.deleteRecord(
            DeleteRecordUseCase.Params(
                fragment.asset.selectedProgram?.recordingId ?: "", null
            )
        )
    }
}
