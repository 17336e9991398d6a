/*
 * Backs a password-change form with three text fields, a flag for enabling the submit button, and
 * one-time success and failure events. Setters post field values, and the mediator recomputes the
 * flag from all three fields whenever any of them changes. changePassword sends the current old
 * and new passwords to the change-password use case, and getEvergentToken separately loads account
 * info.
 */
package com.galnevex.core.viewmodels.newPassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galnevex.common.domain.login.AccountInfo
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetChangePasswordUseCase
import com.galnevex.network.cloud.GetAccountInfoUseCase

import kotlinx.coroutines.launch

class NewPasswordViewModel(
    private val changePasswordUseCase: GetChangePasswordUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase
) : ViewModel() {

    /**
     * Fields start as empty strings rather than null, so the button rule treats them as empty
     * until the user types.
     */
    private val _oldPassword = MutableLiveData("")
    val oldPassword: LiveData<String> = _oldPassword

    private val _newPassword = MutableLiveData("")
    val newPassword: LiveData<String> = _newPassword

    private val _newPasswordRepeat = MutableLiveData("")
    val newPasswordRepeat: LiveData<String> = _newPasswordRepeat

    private val _successEvent = MutableLiveData<Event<Unit>>()
    val successEvent: LiveData<Event<Unit>> = _successEvent

    private val _failureEvent = MutableLiveData<Event<Throwable>>()
    val failureEvent: LiveData<Event<Throwable>> = _failureEvent

    private val _accountInfo = MutableLiveData<AccountInfo>()
    val accountInfo: LiveData<AccountInfo> = _accountInfo

    // Enabled only when all fields are filled and both new passwords match
    val enableButton: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // The observer ignores the emitted string and rereads all three fields, so one instance
        // serves every source: "a", "x", "x" gives true, while "a", "x", "y" gives false.
        val observer = Observer<String> {
            value = !_oldPassword.value.isNullOrEmpty()
                    && !_newPassword.value.isNullOrEmpty()
                    && !_newPasswordRepeat.value.isNullOrEmpty()
                    && _newPassword.value == _newPasswordRepeat.value
        }

        addSource(oldPassword, observer)
        addSource(newPassword, observer)
        addSource(newPasswordRepeat, observer)
    }

    fun setOldPassword(string: String) {
        // postValue applies the value later on the main thread, and only then do enableButton and
        // changePassword see it.
        _oldPassword.postValue(string)
    }

    fun setNewPassword(string: String) {
        _newPassword.postValue(string)
    }

    fun setNewPasswordRepeat(string: String) {
        _newPasswordRepeat.postValue(string)
    }

    fun changePassword() {
        viewModelScope.launch {
            // Only the old and new passwords go to the use case; the repeat field is checked only
            // by enableButton.
            val params = GetChangePasswordUseCase.Params(
                _oldPassword.value ?: "",
                _newPassword.value.toString()
            )
            changePasswordUseCase.invoke(params,
                {
                    _successEvent.postEvent(Unit)
                },
                {
                    _failureEvent.postEvent(it)
                })
        }
    }

    fun getEvergentToken() {
        viewModelScope.launch {
            getAccountInfoUseCase.invoke(Unit,
                {
                    _accountInfo.postValue(it)
                },
                {
                    // errors are ignored
                }
            )
        }
    }

}
