/*
 * Reacts to the EPG filter result: for the live TV section it starts a favourites load or a
 * channel load by filter on the view model, and a null filter posts the error state instead.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.EpgFilter
import com.galnevex.common.domain.home.menu.MenuSectionTypes

/**
 * Loads favourites or channels for the selected EPG filter in the live TV section.
 */
internal class FilterEpgSuccessHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val type: String,
    private val numberOfColumns: Int
): (EpgFilter?) -> Unit {

    override fun invoke(filter: EpgFilter?) {
        filter?.let {
            when {
                // Section type and filter name are both compared without regard to case.
                type.equals(MenuSectionTypes.LIVE_TV.value, true) -> {
                    if (filter.name.equals("FAVOURITES", true)) {
                        viewModel.findFavourites(filter, numberOfColumns)
                    } else {
                        viewModel.findChannelsByFilter(filter, numberOfColumns)
                    }
                }
                else -> { }
            }

            // Posted for every non-null filter, including section types that start no load.
            viewModel.mutableState.postValue(ViewState.SUCCESS)
            return
        } ?: run {
            viewModel.mutableState.postValue(ViewState.ERROR)
        }
    }
}
