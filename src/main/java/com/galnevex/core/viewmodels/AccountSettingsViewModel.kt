/*
 * Drives an account settings screen: it loads settings, deletes the account and logs out,
 * reporting progress through the inherited mutableState as LOADING, SUCCESS, ERROR or LOG_OUT.
 * Each action posts LOADING first, then runs its use case in viewModelScope with a success
 * callback and a failure callback. Deletion leads to logout only when the response status is
 * "SUCCESS". Logout ends in LOG_OUT whether or not the remote call fails.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.DeleteAccountUseCase
import com.galnevex.core.usecases.GetAccountConfigUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class AccountSettingsViewModel(
    private val getAccountConfigUseCase: GetAccountConfigUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val doLogoutUse: DoLogoutUseCase
) :
    ViewModalBase() {

    internal val mutableConfig = MutableLiveData<Settings>()
    val config: LiveData<Settings> get() = mutableConfig


    fun getSettings() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {

            getAccountConfigUseCase(
                Unit,
                {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableConfig.postValue(it)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    fun deleteAccount() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteAccountUseCase(
                Unit,
                {
                    // Any other status is treated as an error, so the user stays logged in after a
                    // deletion the server did not confirm.
                    if (it.response.status == "SUCCESS")
                        doLogout()
                    else
                        mutableState.postValue(ViewState.ERROR)
                },
                {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }


    internal fun doLogout() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doLogoutUse(
                Unit,
                {
                    mutableState.postValue(ViewState.LOG_OUT)
                },
                {
                    // clear() launches its own coroutine and returns at once, so LOG_OUT can be
                    // posted before the local session has finished clearing.
                    clear()
                    mutableState.postValue(ViewState.LOG_OUT)
                    Timber.e(it)
                }
            )
        }
    }

    // Clears the local session when the remote logout fails
    private fun clear() {
        viewModelScope.launch {
            doLogoutUse.clear()
        }
    }
}
