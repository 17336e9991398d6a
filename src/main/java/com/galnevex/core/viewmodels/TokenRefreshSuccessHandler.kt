/*
 * After a token refresh succeeds, posts SUCCESS state and then the returned account info to the
 * view model.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.login.AccountInfo

class TokenRefreshSuccessHandler(private val viewModel: VideoActivityViewModel) : (AccountInfo) -> Unit {
    override operator fun invoke(it: AccountInfo) {
        val state = ViewState.SUCCESS
        viewModel.mutableState.postValue(state)
        viewModel.mutableAccountInfo.postValue(it)
    }
}
