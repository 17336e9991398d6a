/*
 * Success callback that asks the view model for the program list of the given type from a DvrInfo
 * and posts it as assets.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.Client
import com.galnevex.common.domain.dvr.DvrInfo

class MosaicFragmentViewModelRecordingsAssetHandler(
    private val viewModel: MosaicFragmentViewModel,
    private val type: String
) : Function1<DvrInfo, Unit> {
    override fun invoke(it: DvrInfo) {
        val programList = viewModel.getProgramList(type, it)

        // A null program list posts nothing and leaves mutableAssets unchanged; each program is
        // mapped with Client.MEDIAKIND.
        programList?.let { list ->
            viewModel.mutableAssets.postValue(list.map { program -> program.toAbstractMediaElement(
                Client.MEDIAKIND
            ) })
        }
    }
}
