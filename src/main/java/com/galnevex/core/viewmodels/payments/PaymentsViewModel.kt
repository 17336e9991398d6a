/*
 * Runs payment use cases in viewModelScope and posts their results to LiveData for a payments
 * screen. Most loaders post LOADING to the inherited state, then SUCCESS or ERROR from the use
 * case's success or failure callback. Results go to a private MutableLiveData that is exposed
 * read-only, or to the inherited event stream for PIN actions. Because postValue is used,
 * observers receive values on a later main-thread pass, not when the call returns. getUserBalance
 * differs by returning a new LiveData per call instead of a shared field.
 */
package com.galnevex.core.viewmodels.payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.login.UpdatePurchasePinRequest
import com.galnevex.common.domain.login.UserBalance
import com.galnevex.common.domain.payments.PaymentUserMethod
import com.galnevex.common.domain.payments.VODUserCard
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetMemberIdUseCase
import com.galnevex.core.usecases.GetUserCreditUseCase
import com.galnevex.core.usecases.GetUserPaymentMethodUseCase
import com.galnevex.core.usecases.GetUserVodCardsUseCase
import com.galnevex.core.usecases.ResetPurchasePinUseCase
import com.galnevex.core.usecases.UpdatePurchasePinUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import com.galnevex.core.viewmodels.ViewState
import kotlinx.coroutines.launch

/**
 * Each use case is invoked with a request (Unit when none is needed), a success callback and, in
 * most calls, a failure callback.
 */
class PaymentsViewModel(
    private val getMemberIdUseCase: GetMemberIdUseCase,
    private val getUserVodCardsUseCase: GetUserVodCardsUseCase,
    private val getUserPaymentMethodUseCase: GetUserPaymentMethodUseCase,
    private val resetPurchasePinUseCase: ResetPurchasePinUseCase,
    private val updatePurchasePinUseCase: UpdatePurchasePinUseCase,
    private val getUserCreditUseCase: GetUserCreditUseCase,
    private val preferenceService: PreferenceService
) : ViewModalBase() {

    /**
     * Holds no value until getMemberId succeeds, and a failure leaves any earlier value in place.
     */
    private val mutableMemberId: MutableLiveData<String> = MutableLiveData()
    val memberId: LiveData<String> = mutableMemberId

    private val mutableCurrentVodCard: MutableLiveData<VODUserCard> = MutableLiveData()
    val currentVodCard: LiveData<VODUserCard> = mutableCurrentVodCard

    private val mutableUserPaymentMethod: MutableLiveData<PaymentUserMethod> = MutableLiveData()
    val userPaymentMethod: LiveData<PaymentUserMethod> = mutableUserPaymentMethod

    fun getMemberId() {
        viewModelScope.launch {
            // Error handler is left at the use case's default
            getMemberIdUseCase(Unit, {
                mutableMemberId.postValue(it)
            })
        }
    }

    fun getUserPaymentMethod() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getUserPaymentMethodUseCase(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    // The method is only updated on success, so after ERROR observers still hold
                    // the last method posted.
                    mutableUserPaymentMethod.postValue(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun resetPurchasePin() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            resetPurchasePinUseCase(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    // Both resetPurchasePin and changePin post their results to this same event
                    // stream.
                    mutableSimpleEvent.postEvent(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun getVODCard() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getUserVodCardsUseCase(
                Unit,
                { vodCards ->
                    mutableState.postValue(ViewState.SUCCESS)

                    // Picks the first card that is available and has a positive count. For
                    // example, cards [unavailable, available with 0, available with 3] yield the
                    // third card. If no card qualifies, an empty VODUserCard is posted instead of
                    // null.
                    mutableCurrentVodCard.postValue(
                        vodCards.firstOrNull { it.isAvailable && it.availableCount > 0 }
                            ?: VODUserCard()
                    )
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun changePin(newPin: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The old PIN is read from preferences at call time, with a fallback default, and sent
            // with the new PIN in a single request.
            updatePurchasePinUseCase(
                UpdatePurchasePinRequest(
                    preferenceService.getPreference(PreferenceService.PURCHASE_PIN, "0000"),
                    newPin
                ),
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableSimpleEvent.postEvent(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * Each call creates its own LiveData, so callers must observe the returned instance. This path
     * never touches the shared view state.
     */
    fun getUserBalance(): LiveData<UserBalance> {
        val data = MutableLiveData<UserBalance>()
        viewModelScope.launch {
            getUserCreditUseCase(
                Unit,
                {
                    data.postValue(it)
                },
                {
                    // A null balance signals failure, so observers must handle null.
                    data.postValue(null)
                }
            )
        }
        return data
    }

}
