/*
 * Drives the authentication flow: silent authentication with device identifiers, fetching the CMS
 * configuration, and saving account values. Each async action posts LOADING to the inherited
 * mutableState, runs a use case in viewModelScope, and then posts SUCCESS or ERROR from the use
 * case callbacks. Results reach the view through read-only stateLogin and stateConfigurations,
 * which expose private MutableLiveData fields. On failure, an ErrorEvent is posted to the
 * inherited mutableErrorEvent before the ERROR state. PreferenceService is the shared store
 * written by getConfiguration and savePreferences.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.cms.ConfigurationItem
import com.galnevex.common.domain.error.ErrorEvent
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.Product
import com.galnevex.common.domain.login.SilentAuthenticationParams
import com.galnevex.common.domain.settings.SectionSettings
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.GetConfigurationUseCase
import com.galnevex.core.usecases.SilentAuthenticationUseCase
import com.galnevex.network.cloud.utils.DeviceUtilsInterface
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel class for the authentication actions of CMS. This class'responsibility is to
 * handle the input from the presentation layer, throw this input to the domain layer or to decide
 * whether the input needs to be handled here( like in the case where the input is an error state
 * indication from the domain layer which needs to be passed to the presentation layer
 */
class AuthenticationViewModel(
    private val getConfigurationUseCase: GetConfigurationUseCase,
    private val silentAuthenticationUseCase: SilentAuthenticationUseCase,
    private val deviceUtilsInterface: DeviceUtilsInterface,
    private val preferenceService: PreferenceService
) : ViewModalBase() {


    /**
     * Holds only the first item of a successful configuration fetch; it is set nowhere else, so an
     * empty fetched list leaves it unchanged.
     */
    private val mutableStateConfigurations: MutableLiveData<ConfigurationItem> =
        MutableLiveData()
    val stateConfigurations: LiveData<ConfigurationItem>
        get() = mutableStateConfigurations

    /**
     * Receives the Login from a successful silent authentication.
     */
    private val mutableLoginState: MutableLiveData<Login> = MutableLiveData()
    val stateLogin: LiveData<Login>
        get() = mutableLoginState

    enum class PasswordTransformationState {
        DEFAULT, VISIBLE
    }

    /**
     * holds whether the user wants to see the password
     */
    var passwordTransformationState: PasswordTransformationState =
        PasswordTransformationState.DEFAULT

    /**
     * Posts LOADING before launching, then passes the device serial number and MAC address as
     * SilentAuthenticationParams. On success, SUCCESS is posted before the Login value; on error,
     * the exception message is wrapped in an ErrorEvent. The coroutine belongs to viewModelScope,
     * so it is cancelled when the ViewModel is cleared.
     */
    fun doSilentAuth() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            silentAuthenticationUseCase(
                SilentAuthenticationParams(
                    deviceUtilsInterface.serialNumber,
                    deviceUtilsInterface.macAddress
                ),
                onSuccess = { loginResult ->
                    mutableState.postValue(ViewState.SUCCESS)

                    mutableLoginState.postValue(loginResult)

                },
                onError = { exception ->
                    mutableErrorEvent.postEvent(
                        ErrorEvent(
                            "",
                            message = exception.message
                        )
                    )
                    mutableState.postValue(ViewState.ERROR)

                }
            )

        }
    }

    /**
     * execute the configuration use case and post the first configuration item to the view
     */
    fun getConfiguration(fetchAlways: Boolean = true) {
        // fetchAlways goes to the use case unchanged; what it changes is decided there.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getConfigurationUseCase(
                fetchAlways,
                onSuccess = { it ->
                    mutableState.postValue(ViewState.SUCCESS)
                    if (it.isNotEmpty()) {
                        // An empty result still ends in SUCCESS but saves nothing and posts no
                        // configuration. Otherwise the first item's guestMode is stored as its
                        // toString() form under GUEST_MODE before that item is posted.
                        preferenceService.savePreference(
                            PreferenceService.GUEST_MODE,
                            it[0].guestMode.toString()
                        )
                        mutableStateConfigurations.postValue(it[0])
                    }

                },
                onError = { exception ->
                    mutableErrorEvent.postEvent(
                        ErrorEvent(
                            "",
                            exception.message
                        )
                    )
                    Timber.e(exception)
                    mutableState.postValue(ViewState.ERROR)
                }
            )


        }

    }

    /**
     * Linear scan comparing language to each entry's value; it returns true at the first match and
     * false for an empty list. For example, values ["en", "de"] with "de" match at index 1 and
     * return true, while "fr" returns false.
     */
    fun cmsContainLanguage(array: List<SectionSettings>, language: String): Boolean {
        for (i in array.indices) {
            if (language == array[i].value) {
                return true
            }
        }
        return false
    }

    /**
     * Null and an empty list both give 0, and any other list gives its size; for example, three
     * products give 3.
     */
    fun checkProducts(products: List<Product>?): Int {
        var productNumber = 0

        if (!products.isNullOrEmpty()) {
            productNumber = products.size

        }
        return productNumber
    }

    /**
     * save preferences
     */
    fun savePreferences(
        idProduct: String?,
        idAccount: String?,
        identifier: String?,
        settingsToken: String?
    ) {
        // Each argument is written under its own key. A null argument is skipped with no write for
        // that key, and the others are still saved. For example, ("p1", null, "x", null) writes
        // only IDPRODUCT and IDENTIFIER.
        idProduct?.let {
            preferenceService.savePreference(
                PreferenceService.IDPRODUCT,
                idProduct
            )
        }
        idAccount?.let {
            preferenceService.savePreference(
                PreferenceService.IDACCOUNT,
                idAccount
            )
        }
        identifier?.let {
            preferenceService.savePreference(
                PreferenceService.IDENTIFIER,
                identifier
            )
        }

        settingsToken?.let {
            preferenceService.savePreference(
                PreferenceService.SETTINGS_TOKEN,
                settingsToken
            )
        }
    }

}
