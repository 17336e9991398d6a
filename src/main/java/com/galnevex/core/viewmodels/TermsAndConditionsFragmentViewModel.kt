/*
 * Loads terms and conditions through a use case inside the ViewModel's coroutine scope. It reports
 * progress through the inherited mutableState and delivers the resulting Settings through
 * termsAndConditions, so callers observe both LiveData values.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetTermsAndConditionsUseCase
import kotlinx.coroutines.launch

class TermsAndConditionsFragmentViewModel(private val getTermsAndConditionsUseCase : GetTermsAndConditionsUseCase) :
    ViewModalBase() {
    private val mutableTermsAndConditions =MutableLiveData<Settings>()
    val termsAndConditions : LiveData<Settings>
    get()=mutableTermsAndConditions
    private val mutableTermsOfUse =MutableLiveData<Settings>()
    val termsOfUse : LiveData<Settings>
        get()=mutableTermsOfUse
        fun getTermsAndConditions(){
            // LOADING is posted before the coroutine starts, so observers show progress even if
            // the use case replies at once.
            mutableState.postValue(ViewState.LOADING)
            viewModelScope.launch {
                // Unit is the use case's input; the second lambda handles success with the loaded
                // Settings, and the third handles failure.
                getTermsAndConditionsUseCase(Unit,{
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableTermsAndConditions.postValue(it)
                },{
                    mutableState.postValue(ViewState.ERROR)
                })
            }
        }
}
