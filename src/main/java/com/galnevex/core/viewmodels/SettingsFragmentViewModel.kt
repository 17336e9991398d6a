/*
 * Backs the settings screen: each public action posts LOADING to the inherited state LiveData,
 * launches a use case in viewModelScope, and then posts SUCCESS, ERROR or LOG_OUT from that use
 * case's success or failure callback, along with any result LiveData the screen observes.
 * Profiles, settings, admin status, navigation targets and device-unregister events are each
 * exposed as a read-only LiveData over a private MutableLiveData. Choosing a profile first records
 * it as the logged-in profile and launches its save, then applies it; navigation fires only after
 * that step succeeds. Values are sent with postValue, so callbacks may run off the main thread.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.settings.Settings
import com.galnevex.core.usecases.CurrentProfileIsAdminUseCase
import com.galnevex.core.usecases.DeleteDevicesUseCase
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.GetSettingsUseCase
import com.galnevex.core.usecases.SavePreferencesUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import com.galnevex.network.cloud.DoLogoutUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class SettingsFragmentViewModel(
    private val getProfileListUseCase: GetProfileListUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val doLogoutUse: DoLogoutUseCase,
    private val setProfileUseCase: SetProfileUseCase,
    private val profileUtilProvider: ProfileUtilProvider,
    private val savePreferencesUseCase: SavePreferencesUseCase,
    private val deleteDeviceUseCase: DeleteDevicesUseCase,
    private val currentProfileIsAdminUseCase: CurrentProfileIsAdminUseCase,
) : SelectedSettingsOptionFragmentViewModel() {


    /**
     * Cleared by the first getSettings call and never set back to true, so it holds for the rest
     * of this ViewModel's life.
     */
    private var isFirstFetch = true
    private val mutableIsAdminProfile: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Lazy, so the first read of isAdminProfile starts one admin check; later reads return the
     * same LiveData, which receives true or false asynchronously, with a failed check posting
     * false.
     */
    val isAdminProfile: LiveData<Boolean> by lazy {
        checkIsAdminProfile()
        mutableIsAdminProfile
    }

    private val mutableSettings: MutableLiveData<List<Settings>> = MutableLiveData()
    val settings: LiveData<List<Settings>> get() = mutableSettings

    private val mutableProfiles: MutableLiveData<List<ProfileDomain>> = MutableLiveData()
    val profiles: LiveData<List<ProfileDomain>> get() = mutableProfiles

    private val mutableNavigation: MutableLiveData<ProfileDomain> = MutableLiveData()
    val navigation: LiveData<ProfileDomain> get() = mutableNavigation

    private val mutableDeviceUnregister: MutableLiveData<Unit> = MutableLiveData()
    val deviceUnregister: LiveData<Unit> get() = mutableDeviceUnregister

    fun getProfiles() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getProfileListUseCase.invoke(Unit, {
                mutableState.postValue(ViewState.SUCCESS)
                // Profiles are posted only after SUCCESS, with images replaced by getCustomImage
                // for every profile except the logged-in one.
                mutableProfiles.postValue(getCustomImage(it))
            }, {
                mutableState.postValue(ViewState.ERROR)
            })
        }
    }

    fun checkIsAdminProfile() {
        viewModelScope.launch {
            currentProfileIsAdminUseCase.invoke(Unit, {
                mutableIsAdminProfile.postValue(it)
            }, {
                mutableIsAdminProfile.postValue(false)
            })
        }
    }

    fun getSettings() {
        mutableState.postValue(ViewState.LOADING)
        // Only the first load forces a fresh fetch
        var force = false
        if (isFirstFetch) {
            force = true
            isFirstFetch = false
        }
        viewModelScope.launch {
            // Example: the first call passes force = true; a second call passes false, and so does
            // every call after it.
            getSettingsUseCase.invoke(force, {
                mutableState.postValue(ViewState.SUCCESS)
                mutableSettings.postValue(it)
            }) {
                mutableState.postValue(ViewState.ERROR)
            }
        }
    }

    fun setProfile(profile: ProfileDomain) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Runs before the profile use case, so the logged-in profile is already replaced even
            // if setProfileUseCase then fails and ERROR is posted.
            setSingleton(profile)
            setProfileUseCase.invoke(profile, {
                mutableState.postValue(ViewState.SUCCESS)
                mutableNavigation.postValue(profile)
            }) {
                mutableState.postValue(ViewState.ERROR)
            }
        }
    }

    fun doLogout() {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // Logout always ends in LOG_OUT; only the failure path also launches clear() and logs
            // the error.
            doLogoutUse.invoke(Unit, {
                mutableState.postValue(ViewState.LOG_OUT)
            }) {
                clear()
                mutableState.postValue(ViewState.LOG_OUT)
                Timber.e(it)
            }
        }

    }

    fun delDevice(device: String) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            deleteDeviceUseCase.invoke(device, {
                // An INVALID_TERMINAL code is handled like success. Any other unsuccessful result
                // posts ERROR and no unregister event.
                if (it.isSuccess || it.code == "INVALID_TERMINAL") {
                    mutableState.postValue(ViewState.SUCCESS)
                    mutableDeviceUnregister.postValue(Unit)
                } else {
                    mutableState.postValue(ViewState.ERROR)
                }
            }) {
                // A failing call, unlike an unsuccessful result, also ends in ERROR with no
                // unregister event.
                mutableState.postValue(ViewState.ERROR)

            }
        }
    }

    private fun clear() {
        viewModelScope.launch {
            doLogoutUse.clear()
        }
    }

    /**
     * Sets the image on each profile object in place; the one whose id matches the logged-in
     * instance keeps its image, and every other profile needs a non-null imageName or the !!
     * throws.
     */
    private fun getCustomImage(list: List<ProfileDomain>): List<ProfileDomain> =
        list.toMutableList().also { profiles ->
            profiles.map {
                if (it.id != ProfileDomain.ProfileLogged.instance?.id) {
                    it.image = profileUtilProvider.defineImageLinesSource(it.imageName!!)
                }
            }
        }

    /**
     * The save is only launched, and the let block runs at once without waiting for it, copying
     * the profile's fields into a ProfileLogged.
     */
    fun setSingleton(profile: ProfileDomain) {
        viewModelScope.launch {
            savePreferencesUseCase.invoke(profile, {})
        }.let {
            val logged = ProfileDomain.ProfileLogged()
            logged?.id = profile.id
            logged?.name = profile.name
            logged?.type = profile.type
            logged?.pr = profile.pr
            logged?.pin = profile.pin
            // Uses defineImageIdSource here, while getCustomImage uses defineImageLinesSource for
            // the other profiles; a null imageName throws.
            logged?.image = profileUtilProvider.defineImageIdSource(profile.imageName!!)
            logged?.imageName = profile.imageName
        }
    }

}
