/*
 * Lets the UI check whether a VOD card is already registered to the user, and buy one. Each public
 * call starts a coroutine in viewModelScope, posts LOADING to the inherited mutableState, then
 * runs a use case whose callbacks post a one-shot Event and a final state. Each result is paired
 * with the card it concerns, so observers can tell which card it is about.
 */
package com.galnevex.core.viewmodels.vodCard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.VODPlayRightAccessStatus
import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.usecases.PurchaseVodCardUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

class VodCardViewModel(
    private val getUserVodCardsUseCase: GetUserVodCardsUseCase,
    private val purchaseVodCardUseCase: PurchaseVodCardUseCase
) : ViewModalBase() {

    /**
     * Holds the checked card with ALLOWED when its id matches some cardId in the user's cards, and
     * NOT_ALLOWED otherwise.
     */
    private val mutableVODCardRights= MutableLiveData<Event<Pair<AbstractMediaElement, VODPlayRightAccessStatus>>>()
    val vodCardRights: LiveData<Event<Pair<AbstractMediaElement, VODPlayRightAccessStatus>>> = mutableVODCardRights

    private val mutablePurchaseVodCardStatus= MutableLiveData<Event<Pair<SimpleResponse, AbstractMediaElement>>>()
    val purchaseVodCardStatus:LiveData<Event<Pair<SimpleResponse, AbstractMediaElement>>> = mutablePurchaseVodCardStatus

    /**
     * An empty card list gives NOT_ALLOWED. A failed fetch posts only ERROR and no rights event.
     */
    fun checkVodCard(vodCard: AbstractMediaElement){
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            getUserVodCardsUseCase(
                Unit,
                onSuccess = {
                    val isVodCardRegistered = it.find { vodUserCard -> vodUserCard.cardId == vodCard.id} != null
                    mutableVODCardRights.postEvent(if(isVodCardRegistered) Pair(vodCard, VODPlayRightAccessStatus.ALLOWED) else Pair(vodCard, VODPlayRightAccessStatus.NOT_ALLOWED))
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * A purchase always ends with SUCCESS state once the use case answers, even if the response
     * reports failure.
     */
    fun purchaseVodCard(vodCard: AbstractMediaElement){
        viewModelScope.launch {
            mutableState.postValue(ViewState.LOADING)
            purchaseVodCardUseCase(
                vodCard,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    if(it.isSuccess()) {
                        // Only successful responses reach purchaseVodCardStatus.
                        mutablePurchaseVodCardStatus.postEvent(Pair(it, vodCard))
                    }else{
                        // A failed response goes to the shared simple event, with its error text.
                        mutableSimpleEvent.postEvent(SimpleResponse(false, it.error))
                    }
                },
                onError = {
                    mutableSimpleEvent.postEvent(SimpleResponse(false, it.message ))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

}
