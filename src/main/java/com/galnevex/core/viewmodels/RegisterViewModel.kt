/*
 * Drives the registration screen's terms-of-use fetch and its confirmation-email sending. Each
 * action posts LOADING to the inherited mutableState and launches a coroutine in viewModelScope,
 * so the work is cancelled when the ViewModel is cleared. It then hands success and error
 * callbacks to a use case. On success it posts SUCCESS and then the result to a LiveData. On
 * failure it posts only ERROR, so the previous result stays in place.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.api.BaseResponseApi
import com.galnevex.common.domain.register.RegisterParams
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.GetTermsOfUseUseCase
import com.galnevex.core.usecases.ResendConfirmationEmailUseCase
import com.galnevex.core.usecases.SendConfirmationEmailUseCase
import kotlinx.coroutines.launch

class RegisterViewModel constructor(
    private val getTermsOfUseUseCase: GetTermsOfUseUseCase,
    private val sendConfirmationEmailUseCase: SendConfirmationEmailUseCase,
    private val resendConfirmationEmailUseCase: ResendConfirmationEmailUseCase
) : ViewModalBase() {

    private val mutableTermsOfUse = MutableLiveData<Settings>()
    fun getTermsOfUse(): LiveData<Settings> = mutableTermsOfUse

    /**
     * Send and resend both write here, so observers cannot tell which call produced the latest
     * response.
     */
    private val mutableSendConfirmationEmail = MutableLiveData<BaseResponseApi>()
    fun getSendConfiramtionEmail() : LiveData<BaseResponseApi> = mutableSendConfirmationEmail


    fun getRegisterTermsOfUse() {
        // postValue lets these methods run from any thread, and observers receive the value later
        // on the main thread.
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            getTermsOfUseUseCase.invoke(Unit, onSuccess = {
                mutableState.postValue(ViewState.SUCCESS)
                mutableTermsOfUse.postValue(it)
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }


    fun sendConfirmationEmail(
        username : String?,
        password : String?,
        firstName : String? = null
    ){
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            // Null username, password or firstName values are passed on unchanged, with no
            // validation here.
            val params = RegisterParams(username, password, firstName)

            sendConfirmationEmailUseCase.invoke(params, onSuccess = {
                mutableState.postValue(ViewState.SUCCESS)
                mutableSendConfirmationEmail.postValue(it)
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun resendConfirmationEmail(
        username : String?
    ){
        mutableState.postValue(ViewState.LOADING)

        viewModelScope.launch {
            // A null username is turned into an empty string before it reaches the use case.
            resendConfirmationEmailUseCase.invoke(username ?: "", onSuccess = {
                mutableState.postValue(ViewState.SUCCESS)
                mutableSendConfirmationEmail.postValue(it)
            }, onError = {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }



}
