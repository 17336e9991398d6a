/*
 * Handles PIN checks and changes for the UI, and reports whether the current profile is an admin.
 * Each PIN method posts LOADING to the mutableState it shares with ViewModalBase, then runs its
 * use case in viewModelScope. It posts SUCCESS and the result as an Event on that method's own
 * LiveData, or posts ERROR with no event. Overlapping calls write to the same state, so the last
 * value posted wins.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.ComparePinUseCase
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.core.usecases.IsPinSetUseCase
import com.galnevex.core.usecases.UpdatePinUseCase
import kotlinx.coroutines.launch

class PinManagerViewModel(
    private val updatePinUseCase: UpdatePinUseCase,
    private val comparePinUseCase: ComparePinUseCase,
    private val isPinSetUseCase: IsPinSetUseCase,
    private val currentProfileIsAdminUseCase: CurrentProfileIsAdminUseCase
) : ViewModalBase() {


    /**
     * Starts false, so observers see a non-admin profile until checkIsAdminProfile delivers a
     * result.
     */
    private val mutableIsAdminProfile = MutableLiveData(false)
    val isAdminProfile: LiveData<Boolean> = mutableIsAdminProfile

    fun checkIsAdminProfile() {
        viewModelScope.launch {
            currentProfileIsAdminUseCase(Unit, { isAdmin ->
                mutableIsAdminProfile.postValue(isAdmin)
            }, {
                // Treat any failure as a non-admin profile
                mutableIsAdminProfile.postValue(false)
            })
        }
    }

    private val mutableUpdateState = MutableLiveData<Event<BaseResponseApi>>()
    val stateUpdate: LiveData<Event<BaseResponseApi>> get() = mutableUpdateState

    private val mutableIsParentalPinSet = MutableLiveData<Event<Boolean>>()
    val isParentalPinSet: LiveData<Event<Boolean>> get() = mutableIsParentalPinSet

    private val mutableIsCurrentPin = MutableLiveData<Event<Boolean>>()
    val isCurrentPin: LiveData<Event<Boolean>> get() = mutableIsCurrentPin


    /**
     * The result always goes to isParentalPinSet, even when a type other than PARENTAL_PIN is
     * checked.
     */
    fun isPinSet(type: PinOptionType = PinOptionType.PARENTAL_PIN) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            isPinSetUseCase(type, { isPresent ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableIsParentalPinSet.postEvent(isPresent)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }

    }


    /**
     * The PIN and type are passed as a Pair. On success isCurrentPin carries the use case's
     * Boolean. On failure only the view state changes.
     */
    fun comparePin(parentalPin: String, type: PinOptionType = PinOptionType.PARENTAL_PIN) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            comparePinUseCase(Pair(parentalPin, type), { isCurrent ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableIsCurrentPin.postEvent(isCurrent)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }


    /**
     * On success the use case's BaseResponseApi goes to stateUpdate unchanged. Callers read it
     * there, since mutableState shows only SUCCESS.
     */
    fun updatePin(parentalPin: String, type: PinOptionType = PinOptionType.PARENTAL_PIN) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            updatePinUseCase(Pair(parentalPin, type), { response ->
                mutableState.postValue(ViewState.SUCCESS)
                mutableUpdateState.postEvent(response)
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }


}
