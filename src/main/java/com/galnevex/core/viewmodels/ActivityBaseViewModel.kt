/*
 * Runs channel-cache clearing and logout as coroutines in viewModelScope. Logout progress goes
 * through the inherited mutableState: LOADING first, then LOG_OUT from either callback.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.viewModelScope
import com.galnevex.core.usecases.ClearChannelsUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class ActivityBaseViewModel(
  private val clearChannelsUseCase: ClearChannelsUseCase,
  private val doLogoutUse: DoLogoutUseCase
) : ViewModalBase() {

  fun clearChannelsCache() {
    viewModelScope.launch {
      clearChannelsUseCase(Unit, {}, {})
    }
  }
  fun doLogout() {
    mutableState.postValue(ViewState.LOADING)
    viewModelScope.launch {
      doLogoutUse(
        Unit,
        {
          mutableState.postValue(ViewState.LOG_OUT)
        },
        {
          // On the error path, doLogoutUse.clear() runs in its own separate coroutine before
          // LOG_OUT is posted, so the logout ends even though the clear has not finished.
          clear()
          mutableState.postValue(ViewState.LOG_OUT)
          Timber.e(it)
        })
    }
  }

  private fun clear() {
    viewModelScope.launch {
      doLogoutUse.clear()
    }
  }
}
