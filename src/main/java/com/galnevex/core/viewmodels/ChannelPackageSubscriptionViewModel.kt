/*
 * Looks up the subscription package for a channel element and reports the result as events. The
 * first offer from GetPackagesOfChannel is posted to openPackage. An empty result or a use case
 * failure is posted to errorFindingPackage instead. No LOADING, SUCCESS or ERROR state is posted
 * here.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetPackagesOfChannel
import kotlinx.coroutines.launch

class ChannelPackageSubscriptionViewModel(private val subscriptionsOfferUseCase: GetPackagesOfChannel) :
    ViewModalBase() {

    /**
     * mutable state for the opening of a package by a channel
     */
    private val mutableOpenPackage: MutableLiveData<Event<AbstractMediaElement>> = MutableLiveData()
    val openPackage: LiveData<Event<AbstractMediaElement>>
        get() = mutableOpenPackage

    /**
     * mutable state for the errorFinding  of a package by a channel
     */
    private val mutableErrorFindingPackage: MutableLiveData<Event<Unit>> = MutableLiveData()
    val errorFindingPackage: LiveData<Event<Unit>>
        get() = mutableErrorFindingPackage

    /**
     * Runs in viewModelScope and uses only the first offer, so any others are ignored. For
     * example, [A, B] opens A, and [] posts the error event. The exception is neither logged nor
     * forwarded; observers only learn that no package was found.
     */
    fun openPackageByChannel(element: AbstractMediaElement) {
        viewModelScope.launch {
            subscriptionsOfferUseCase(
                element,
                onSuccess = { subscriptionsOffer ->
                    val offer= subscriptionsOffer.firstOrNull()
                    offer?.let {
                        mutableOpenPackage.postEvent(offer)
                    }?:kotlin.run {
                        mutableErrorFindingPackage.postEvent(Unit)
                    }

                },
                onError = { exception ->
                    mutableErrorFindingPackage.postEvent(Unit)
                }

            )
        }

    }
}
