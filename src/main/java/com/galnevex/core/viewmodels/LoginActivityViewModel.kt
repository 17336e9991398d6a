/*
 * Drives the login screen's calls. Each public method posts LOADING to the inherited mutableState,
 * launches one use case in viewModelScope, and in its callback posts SUCCESS or ERROR plus a
 * result to one of this class's LiveData streams. All three login paths write to stateLogin, and
 * their failures, like those of the device and settings calls, also post an ErrorEvent with an
 * empty first field and the throwable's message. Results go out through postValue, so several
 * quick posts can merge and observers may see only the latest value.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.evergent.EvergentLoginParams
import com.galnevex.common.domain.login.evergent.MediakindLoginParams
import com.galnevex.common.domain.settings.SettingsList
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.CacheEpgEventsOnInitUseCase
import com.galnevex.core.usecases.DoEvergentLoginUseCase
import com.galnevex.core.usecases.GetLiveInfoUseCase
import com.galnevex.core.usecases.GetSettingsListIdUseCase
import com.galnevex.core.usecases.PostDevicesBranUseCase
import com.galnevex.network.cloud.DoHaloLoginUseCase
import com.galnevex.network.cloud.DoLoginUseCase
import com.galnevex.network.cloud.domain.LoginFilter
import kotlinx.coroutines.launch

class LoginActivityViewModel(
    private val doLoginUseCase: DoLoginUseCase,
    private val doEvergentLoginUseCase: DoEvergentLoginUseCase,
    private val postDevicesBranUseCase: PostDevicesBranUseCase,
    private val getSettingsListIdUseCase: GetSettingsListIdUseCase,
    private val cacheEpgEventsOnInitUseCase: CacheEpgEventsOnInitUseCase,
    private val doHaloLoginUseCase: DoHaloLoginUseCase,
    getLiveInfoUseCase: GetLiveInfoUseCase
) : NavigableToVideoViewModel(getLiveInfoUseCase) {

    /**
     * stateLogin is written by every login method and by the failure branch of initLibrary, so the
     * value alone does not show which call produced it.
     */
    private val mutableLoginState = MutableLiveData<Login>()
    val stateLogin: LiveData<Login>
        get() = mutableLoginState

    private val mutableSettings = MutableLiveData<SettingsList>()
    val settings: LiveData<SettingsList>
        get() = mutableSettings

    private val mutableInitState = MutableLiveData<Login>()
    val stateInit: LiveData<Login>
        get() = mutableInitState

    private val mutableStateDevices = MutableLiveData<String>()
    val stateDevices: LiveData<String>
        get() = mutableStateDevices

    /**
     * The state becomes SUCCESS only when response.isLoginResponseWithSuccess is true, otherwise
     * ERROR. The response is posted to stateLogin in both cases, so observers also receive
     * unsuccessful responses. An exception instead goes to onError, which posts nothing to
     * stateLogin.
     */
    fun doLogin(username: String, password: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doLoginUseCase.invoke(
                params = LoginFilter(username = username, password = password),
                onSuccess = { response ->
                    mutableState.postValue(if (response.isLoginResponseWithSuccess) ViewState.SUCCESS else ViewState.ERROR)
                    mutableLoginState.postValue(response)
                },
                onError = {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * For any other status the method returns at once. It posts nothing, not even LOADING, so
     * observers see no change.
     */
    fun doLoginWithWebView(status: String, params: EvergentLoginParams) {
        // Only status "1" goes on with the login
        if (status == "1") {
            mutableState.postValue(ViewState.LOADING)
            viewModelScope.launch {
                doEvergentLoginUseCase.invoke(
                    params = params,
                    onSuccess = { response ->
                        mutableState.postValue(if (response.isLoginResponseWithSuccess) ViewState.SUCCESS else ViewState.ERROR)
                        mutableLoginState.postValue(response)
                    },
                    onError = {
                        mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                        mutableState.postValue(ViewState.ERROR)
                    }
                )
            }
        }
    }

    /**
     * Follows the same callback pattern as doLogin, with the Halo params passed to its use case
     * unchanged.
     */
    fun doLoginWithHalo(params: MediakindLoginParams) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            doHaloLoginUseCase.invoke(
                params = params,
                onSuccess = { response ->
                    mutableState.postValue(if (response.isLoginResponseWithSuccess) ViewState.SUCCESS else ViewState.ERROR)
                    mutableLoginState.postValue(response)
                },
                onError = {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * On success only the status string of the response is posted to stateDevices. The view state
     * becomes SUCCESS whatever that string says.
     */
    fun postDevicesBran() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            postDevicesBranUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableStateDevices.postValue(it.response.status)
                },
                onError = {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * The settings list from the use case is posted to settings as received. State is posted
     * before the list, so a state observer may run before the list arrives.
     */
    fun getSettingsList() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getSettingsListIdUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableSettings.postValue(it)
                },
                onError = {
                    mutableErrorEvent.postEvent(ErrorEvent("", it.message))
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }

    /**
     * response is not used by the cache call. It only passes through to stateInit when caching
     * succeeds, so with the default null, observers of stateInit receive null. Unlike the other
     * methods, onError posts ERROR without an ErrorEvent.
     */
    fun initLibrary(response: Login? = null) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            cacheEpgEventsOnInitUseCase.invoke(
                params = Unit,
                onSuccess = {
                    mutableState.postValue(ViewState.SUCCESS)
                    if (it.isSuccess()) {
                        // Reached only when the callback's result reports isSuccess(). The
                        // caller's login response is forwarded here so the screen can go on with
                        // it.
                        mutableInitState.postValue(response)
                    } else {
                        // The view state is already SUCCESS at this point. The failed result is
                        // reported as a Login on stateLogin with its other two arguments null, so
                        // stateLogin observers must handle it.
                        mutableLoginState.postValue(Login(it, null, null))
                    }
                },
                onError = {
                    mutableState.postValue(ViewState.ERROR)
                }
            )
        }
    }
}
