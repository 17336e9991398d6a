/*
 * Posts SUCCESS, then forwards the deleted flag unchanged, so a false result still leaves the
 * state at SUCCESS.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.core.viewmodels.ViewState

internal class DeleteRecordSuccessHandler(
    private val viewModel: EpgViewModel
) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableDeleteRecord.postValue(deleted)
    }
}
