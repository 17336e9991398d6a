/*
 * Loads a household's subscription packages and the user's VOD cards, each through its own use
 * case inside viewModelScope, and publishes each result to its own LiveData. Both loads write to
 * the inherited mutableState, so when they run at once the last callback to finish decides the
 * shown state.
 */
package com.galnevex.core.viewmodels.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.common.domain.subscription.SubscriptionPackage
import com.galnevex.core.usecases.GetHouseholdSubscriptionsUseCase
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class UserSubscriptionsViewModel(private val getHouseholdSubscriptionsUseCase: GetHouseholdSubscriptionsUseCase,
                                 private val getUserVodCardsUseCase: GetUserVodCardsUseCase): ViewModalBase() {

    private val mutableUserSubscriptions: MutableLiveData<List<SubscriptionPackage>> = MutableLiveData()
    val userSubscriptions: LiveData<List<SubscriptionPackage>> = mutableUserSubscriptions

    private val mutableUserVodCards = MutableLiveData<List<VODUserCard>>()
    val userVodCards: LiveData<List<VODUserCard>> = mutableUserVodCards

    /**
     * The flag goes to the use case unchanged as its params. On error only the state changes, so
     * observers keep the previous subscription list.
     */
    fun getUserSubscriptions(filterServicePlan : Boolean = true) {
        // postValue lets the callbacks run off the main thread. Values posted before the main
        // thread delivers them are merged, so an observer may see only the final state and never
        // LOADING.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getHouseholdSubscriptionsUseCase(params = filterServicePlan,
                onSuccess = { result ->
                    mutableUserSubscriptions.postValue(result)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }

    fun getUserVodCards() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The card lookup takes no input, hence Unit. As with subscriptions, a failure leaves
            // userVodCards unchanged.
            getUserVodCardsUseCase(params = Unit,
                onSuccess = { result ->
                    mutableUserVodCards.postValue(result)
                    mutableState.postValue(ViewState.SUCCESS)
                }, onError = {
                    mutableState.postValue(ViewState.ERROR)
                })
        }
    }
}
