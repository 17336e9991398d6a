/*
 * Fetches account details through GetAccountInfoUseCase in viewModelScope and exposes them through
 * a read-only LiveData view of a private mutable holder.
 */
package com.galnevex.core.viewmodels.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.network.cloud.GetAccountInfoUseCase
import kotlinx.coroutines.launch

class SystemInfoViewModel(private val getAccountInfoUseCase: GetAccountInfoUseCase) : ViewModel() {
    private val _accountInfo = MutableLiveData<AccountInfo>()
    val accountInfo: LiveData<AccountInfo> = _accountInfo

    /**
     * The second callback posts an empty AccountInfo() rather than an error, so observers receive
     * a value either way.
     */
    fun getAccountInfo() {
        viewModelScope.launch {
            getAccountInfoUseCase.invoke(
                Unit,
                { _accountInfo.postValue(it) },
                { _accountInfo.postValue(AccountInfo()) }
            )
        }
    }
}
