/*
 * Posts SUCCESS, then wraps the returned paginated recordings in an Event through postEvent on the
 * view model's recordings LiveData, passing the page on unchanged.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.PaginableList
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent
import com.galnevex.core.viewmodels.ViewState

internal class FindRecordingsSuccessHandler(
    private val viewModel: EpgViewModel
) : (PaginableList<IAsset>) -> Unit {
    override fun invoke(it: PaginableList<IAsset>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableRecordings.postEvent(it)
    }
}
