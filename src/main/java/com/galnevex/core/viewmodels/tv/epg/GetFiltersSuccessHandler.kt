/*
 * Posts SUCCESS and the loaded filters, selects the first filter, then calls getChannels to load
 * the channels.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.core.viewmodels.ViewState

import kotlin.collections.firstOrNull

internal class GetFiltersSuccessHandler(
    private val viewModel: EpgViewModel
) : (List<EpgFilter>) -> Unit {
    override fun invoke(it: List<EpgFilter>) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableFilters.postValue(it)
        // An empty filter list makes firstOrNull return null, which is posted as the selected
        // filter.
        viewModel.mutableSelectedFilter.postValue(it.firstOrNull())
        // Called only after the filters and the selection have been posted.
        viewModel.getChannels()
    }
}
