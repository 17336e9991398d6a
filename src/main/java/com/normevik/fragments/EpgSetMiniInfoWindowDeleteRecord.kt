/*
 * Asks the fragment's view model to delete the program's recording.
 */
package com.normevik.fragments

import com.galnevex.common.domain.channel.Program
import com.galnevex.core.usecases.DeleteRecordUseCase

class EpgSetMiniInfoWindowDeleteRecord(
  private val epgFragment: EpgFragment,
  private val program: Program
) : () -> Unit {
  override fun invoke() {
    // DeleteRecordUseCase.Params takes the recording id and recording item id, with missing values
    // sent as empty strings.
    epgFragment.viewModel.deleteRecord(
      DeleteRecordUseCase.Params(
        program.recordingId.orEmpty(),
        program.recordingItemId.orEmpty()
      )
    )
  }
}
