/*
 * Runs a password recovery flow in three steps, each a use case launched in viewModelScope: asking
 * for a code for an email (askPasswordRecovery or remember), validating that code, then setting a
 * new password. Each step posts LOADING to the inherited mutableState, then SUCCESS or ERROR from
 * its callbacks. The steps share state only through the LiveData held here. validateCode reads the
 * email stored by the first step, and changePassword reads the code and transaction id that
 * validateCode stored, so the calls must run in that order.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.core.event.Event
import com.galnevex.core.usecases.AskPasswordRecoveryUseCase
import com.galnevex.core.usecases.ChangePasswordRecoveryUseCase
import com.galnevex.core.usecases.GetRememberUseCase
import com.galnevex.core.usecases.ValidateCodePasswordRecoveryUseCase
import kotlinx.coroutines.launch

class PasswordRecoveryViewModel(
    private val askPasswordRecoveryUseCase: AskPasswordRecoveryUseCase,
    private val validateCodePasswordRecoveryUseCase: ValidateCodePasswordRecoveryUseCase,
    private val changePasswordRecoveryUseCase: ChangePasswordRecoveryUseCase,
    private val getRememberUseCase: GetRememberUseCase
) : ViewModalBase() {

    private val mutableEmail = MutableLiveData<String>()
    private val mutableEmailSent = MutableLiveData<Boolean>()
    private val mutableVerificationCode = MutableLiveData<String>()
    private val mutableTransactionId = MutableLiveData<String>()
    private val mutablePasswordChanged = MutableLiveData<Boolean>()
    private val mutablePasswordChangeSuccess = MutableLiveData<Boolean>()
    private val mutableShownMessage = MutableLiveData<Event<Boolean>>()

    val email: LiveData<String>
        get() = mutableEmail

    val emailSent: LiveData<Boolean>
        get() = mutableEmailSent



    /**
     * This is private, unlike the other fields, and exists so changePassword can read back the
     * code that validateCode accepted.
     */
    private val verificationCode: LiveData<String>
        get() = mutableVerificationCode

    val transactionId: LiveData<String>
        get() = mutableTransactionId

    val passwordChanged: LiveData<Boolean>
        get() = mutablePasswordChanged

    val passwordChangedSuccess: LiveData<Boolean>
        get() = mutablePasswordChangeSuccess

    val shownMessage: LiveData<Event<Boolean>>
        get() = mutableShownMessage

    /**
     * emailSent is posted true only when again is set, so a first request stores the email without
     * flagging a resend. A response whose success is false yields ERROR and stores nothing.
     */
    fun askPasswordRecovery(email: String, again: Boolean = false) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            askPasswordRecoveryUseCase(
                email,
                onSuccess = {
                    if (it.success) {
                        if(again){
                            mutableEmailSent.postValue(true)
                        }
                        mutableEmail.postValue(email)
                        mutableState.postValue(ViewState.SUCCESS)
                    } else {
                        mutableState.postValue(ViewState.ERROR)
                    }

                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * If no email is stored, for instance after resetMail, the request is sent with an empty
     * email. Because earlier steps use postValue, a call made right after them may still read the
     * previous email.
     */
    fun validateCode(code: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            validateCodePasswordRecoveryUseCase(
                ValidateCodePasswordRecoveryUseCase.Params(
                    code,
                    email.value ?: ""
                ),
                onSuccess = {
                    mutableVerificationCode.postValue(code)
                    mutableTransactionId.postValue(it)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * passwordChanged carries the response's own success flag, while passwordChangedSuccess only
     * says whether the call reached onSuccess. A response with success false therefore still posts
     * true there. A missing code or transaction id is sent as an empty string.
     */
    fun changePassword(newPassword: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            changePasswordRecoveryUseCase(
                ChangePasswordRecoveryUseCase.Params(
                    verificationCode.value ?: "",
                    transactionId.value ?: "",
                    newPassword
                ),
                onSuccess = {
                    mutablePasswordChanged.postValue(it.success)
                    mutableState.postValue(ViewState.SUCCESS)
                    mutablePasswordChangeSuccess.postValue(true)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                    mutablePasswordChangeSuccess.postValue(false)
                }
            )
        }
    }

    fun resetTransactionId() {
        mutableTransactionId.postValue(null)
    }

    fun resetMail() {
        // This uses setValue rather than postValue, so the email is null at once, but this method
        // must run on the main thread.
        mutableEmail.value = null
    }

    /**
     * passwordChangedSuccess and shownMessage keep their values. These posts are applied later on
     * the main thread, not by the time this method returns.
     */
    fun resetValues() {
        mutableEmail.postValue(null)
        mutableEmailSent.postValue(null)
        mutablePasswordChanged.postValue(null)
        mutableVerificationCode.postValue(null)
        mutableTransactionId.postValue(null)
    }

    fun remember(email: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The request uses the trimmed email, and the same trimmed email is stored, which
            // validateCode later reads.
            getRememberUseCase(
                GetRememberUseCase.Params(email.trim()),
                onSuccess = {
                    mutableEmail.postValue(email.trim())
                    mutableEmailSent.postValue(true)
                    mutableState.postValue(ViewState.SUCCESS)
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun setShownMessage() {
        // A new Event is posted on every call, even when shownMessage already holds one.
        mutableShownMessage.postValue(Event(true))
    }
}
