/*
 * Posts a search result as a CombinedAsset event and then sets the state to SUCCESS.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.CombinedAsset
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent

class SearchInfoSuccessHandler(private val viewModel: ExtraInfoAssetViewModel) :
    Function1<IAsset, Unit> {
    override fun invoke(it: IAsset) {
        // The cast throws ClassCastException if the asset is not a CombinedAsset, and in that case
        // the state is never updated.
        postEvent(viewModel.mutableExtraProgramSearchInfo, it as CombinedAsset)
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
