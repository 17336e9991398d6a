package com.galnevex.core.viewmodels.infopages

import android.content.res.Resources
import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.ViewState

internal class GetBookmarkErrorCallback(
    private val viewModel: InfoPageViewModel,
    private val asset: IAsset
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // A missing bookmark means playback starts from the beginning
        if (it is Resources.NotFoundException) {
            // Posted in the same pair shape that the success path uses, and the view state is left
            // unchanged here, unlike in the else branch.
            viewModel.mutableBookmark.postValue(Pair(Bookmark(0, asset.idAsset), asset))
        } else {
            viewModel.mutableState.postValue(ViewState.ERROR)
        }
    }
}
