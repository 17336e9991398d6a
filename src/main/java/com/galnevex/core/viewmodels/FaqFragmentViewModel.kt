/*
 * Fetches FAQ content as Settings through GetFaqUseCase and exposes it as read-only LiveData next
 * to the inherited view state. loadFaq posts LOADING and then runs the use case in viewModelScope,
 * so the call is cancelled when the view model is cleared.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetFaqUseCase
import kotlinx.coroutines.launch

class FaqFragmentViewModel(
    private val getFaqUseCase: GetFaqUseCase
) : ViewModalBase() {

    private val mutableTermsAndConditions = MutableLiveData<Settings?>()
    val faq: LiveData<Settings?>
        get() = mutableTermsAndConditions

    fun loadFaq() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // On failure only ERROR is posted, so faq keeps whatever value it last held.
            getFaqUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableTermsAndConditions.postValue(it)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
