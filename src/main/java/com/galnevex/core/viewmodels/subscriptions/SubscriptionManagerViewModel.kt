/*
 * Looks up a subscription package by id, and subscribes to or unsubscribes from a media element.
 * Each call starts a coroutine in viewModelScope, posts LOADING to the inherited state, and runs a
 * use case with success and error callbacks that end in SUCCESS or ERROR. A found package goes to
 * subscriptionPackage, and subscribe or remove results go to subscriptionStatus. When subscribe or
 * remove fails, the error message is sent as a simple event and the dialog is asked to close.
 */
package com.galnevex.core.viewmodels.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.payments.PaymentType
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.common.domain.subscription.SubscriptionOfferRequest
import com.galnevex.common.domain.subscription.SubscriptionStatus
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.AddSubscriptionUseCase
import com.galnevex.core.usecases.GetSubscriptionsOfferUseCase
import com.galnevex.core.usecases.RemoveSubscriptionUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class SubscriptionManagerViewModel(
        private val subscribeUseCase: AddSubscriptionUseCase,
        private val unsubscribeUseCase: RemoveSubscriptionUseCase,
        private val getSubscriptionsOfferUseCase: GetSubscriptionsOfferUseCase
) : ViewModalBase() {
    private val mutableSubscriptionPackage = MutableLiveData<AbstractMediaElement>()
    val subscriptionPackage: LiveData<AbstractMediaElement> = mutableSubscriptionPackage

    /**
     * Pairs the element with the returned status, so an observer can tell which element the result
     * belongs to.
     */
    private val mutableSubscriptionStatus = MutableLiveData<Event<Pair<AbstractMediaElement, SubscriptionStatus>>>()
    val subscriptionStatus: LiveData<Event<Pair<AbstractMediaElement, SubscriptionStatus>>> = mutableSubscriptionStatus

    private val mutableDismissDialog = MutableLiveData<Event<Unit>>()
    val dismissDialog: LiveData<Event<Unit>> = mutableDismissDialog

    fun findPackage(packageId: String) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            // The id goes in as the package external id, and offers with a zero price are
            // requested too.
            val params = SubscriptionOfferRequest(
                    packageExternalId = packageId,
                    showWithZeroPrice = true
            )
            // The media block elements of every returned offer are flattened into one list, and
            // the first element whose id, externalAssetId or originalId equals packageId wins. If
            // the request succeeds but nothing matches, the state still becomes ERROR.
            getSubscriptionsOfferUseCase(params, onSuccess = {
                val list = it.map { it.mediaBlockElements }.flatten()
                // The package may be referenced by any of the element's identifiers
                val result = list.find { e ->
                    e.id == packageId || e.externalAssetId == packageId || e.originalId == packageId
                }
                if (result != null) {
                    // The package is posted before SUCCESS is set.
                    mutableSubscriptionPackage.postValue(result)
                    mutableState.postValue(ViewState.SUCCESS)
                } else
                    mutableState.postValue(ViewState.ERROR)

            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    /**
     * autoRecurring defaults to false, so callers opt in to recurring payment explicitly.
     */
    fun subscribeToPackage(
        abstractMediaElement: AbstractMediaElement,
        paymentType: PaymentType,
        pinCode: String,
        autoRecurring: Boolean = false
    ) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            val params = AddSubscriptionUseCase.Params(
                    element = abstractMediaElement,
                    paymentType = paymentType,
                    autoRecurring = autoRecurring,
                    pinCode = pinCode
            )
            subscribeUseCase(params, onSuccess = { result: SubscriptionStatus ->
                mutableSubscriptionStatus.postEvent(abstractMediaElement to result)
                mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableSimpleEvent.postEvent(SimpleResponse(false, it.message))
                mutableDismissDialog.postEvent(Unit)
                mutableState.postValue(ViewState.ERROR)
            })

        }
    }

    fun removeSubscription(abstractMediaElement: AbstractMediaElement, pinCode: String) {
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            val params = RemoveSubscriptionUseCase.Params(
                    element = abstractMediaElement,
                    pinCode = pinCode
            )
            // Follows the same success and error handling as subscribeToPackage, so observers
            // treat add and remove results alike.
            unsubscribeUseCase(params, onSuccess = { result: SubscriptionStatus ->
                mutableSubscriptionStatus.postEvent(abstractMediaElement to result)
                mutableState.postValue(ViewState.SUCCESS)
            }, onError = {
                mutableSimpleEvent.postEvent(SimpleResponse(false, it.message))
                mutableDismissDialog.postEvent(Unit)
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }
}
