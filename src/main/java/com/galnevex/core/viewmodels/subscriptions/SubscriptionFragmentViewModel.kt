/*
 * Fetches the subscription settings menu and publishes it as LiveData, with progress through the
 * inherited view state. getSubscriptionMenu posts LOADING, then calls the use case inside
 * viewModelScope, which posts SUCCESS and the list, or ERROR.
 */
package com.galnevex.core.viewmodels.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetSubscriptionsSettingsUseCase
import com.galnevex.core.viewmodels.SelectedSettingsOptionFragmentViewModel
import com.galnevex.core.viewmodels.ViewState

import kotlinx.coroutines.launch

class SubscriptionFragmentViewModel(private val getSettingsUseCase: GetSubscriptionsSettingsUseCase) : SelectedSettingsOptionFragmentViewModel() {

    /**
     * Written only by getSubscriptionMenu; observers get the read-only subscriptionMenu instead.
     */
    private val mutableSubscriptionMenu = MutableLiveData<List<Settings>>()
    val subscriptionMenu : LiveData<List<Settings>>
        get() = mutableSubscriptionMenu


    fun getSubscriptionMenu(){

        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {

            // On error the menu keeps whatever list it held before.
            getSettingsUseCase.invoke(Unit, onSuccess = { response ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableSubscriptionMenu.postValue(response)
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }
}
