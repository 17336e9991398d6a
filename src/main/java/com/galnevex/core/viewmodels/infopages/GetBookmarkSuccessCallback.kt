/*
 * Publishes the fetched bookmark paired with the asset it belongs to, then sets the view state to
 * SUCCESS, matching the pair shape GetBookmarkErrorCallback posts.
 */
package com.galnevex.core.viewmodels.infopages

import com.galnevex.common.domain.bookmark.Bookmark
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.viewmodels.ViewState

internal class GetBookmarkSuccessCallback(
    private val viewModel: InfoPageViewModel,
    private val asset: IAsset
) : (Bookmark) -> Unit {

    override fun invoke(bookmark: Bookmark) {
        viewModel.mutableBookmark.postValue(Pair(bookmark, asset))
        viewModel.mutableState.postValue(ViewState.SUCCESS)
    }
}
