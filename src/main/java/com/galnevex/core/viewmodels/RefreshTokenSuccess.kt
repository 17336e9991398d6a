/*
 * When a token refresh succeeds, posts ViewState.SUCCESS and then the returned AccountInfo to the
 * view model's LiveData.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.login.AccountInfo

internal class RefreshTokenSuccess(private val viewModel: PlayerFragmentViewModel) : Function1<AccountInfo, Unit> {
    override fun invoke(response: AccountInfo) {
        viewModel.mutableState.postValue(ViewState.SUCCESS)
        viewModel.mutableAccountInfo.postValue(response)
    }
}
