/*
 * Drives a profile picker: getProfiles loads the available profiles and setProfileId applies the
 * chosen one. Both post LOADING to the inherited mutableState, run their use case inside
 * viewModelScope, and post SUCCESS or ERROR from its callbacks. The loaded list reaches observers
 * only through the read-only profiles LiveData.
 */
package com.galnevex.core.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.ProfileUtilProvider
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.core.usecases.GetProfileListUseCase
import com.galnevex.core.usecases.SetProfileUseCase
import kotlinx.coroutines.launch

class ProfileSelectorActivityViewModel(
        private val getProfileListUseCase: GetProfileListUseCase,
        private val setProfileUseCase: SetProfileUseCase,
        private val profileUtilProvider: ProfileUtilProvider
) : ViewModalBase() {

    private val mutableProfiles = MutableLiveData<List<ProfileDomain>>()
    /**
     * Read-only view of mutableProfiles, so observers can watch the list but cannot post to it.
     */
    val profiles: LiveData<List<ProfileDomain>>
        get() {
            return mutableProfiles
        }


    private val mutableProfileId = MutableLiveData<Long>()
    val profileId: LiveData<Long>
        get() {
            return mutableProfileId
        }


    fun getProfiles() {
        // postValue can be called from any thread and delivers on the main thread; if several
        // values are posted before delivery, observers see only the last.
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            getProfileListUseCase(
                    params = Unit,
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                        mutableProfiles.postValue(it)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }

            )
        }
    }

    fun setProfileId(profile: ProfileDomain) {
        mutableState.postValue(ViewState.LOADING)
        viewModelScope.launch {
            // The singleton is filled before the use case runs and is not reverted in onError, so
            // after ERROR it still holds the chosen profile.
            setSingleton(profile)
            setProfileUseCase(
                    params = profile,
                    onSuccess = {
                        mutableState.postValue(ViewState.SUCCESS)
                    },
                    onError = {
                        mutableState.postValue(ViewState.ERROR)
                    }

            )
        }
    }

    // Copies the selected profile into the logged-in profile singleton, if one exists
    private fun setSingleton(profile: ProfileDomain){
        val profileSingleton = ProfileDomain.ProfileLogged()
        profileSingleton?.id = profile.id
        profileSingleton?.name = profile.name
        profileSingleton?.type = profile.type
        profileSingleton?.pr = profile.pr
        profileSingleton?.pin = profile.pin
        profileSingleton?.imageName = profile.imageName
        // A null imageName is passed as an empty string, so defineImageIdSource always receives a
        // non-null name.
        profileSingleton?.image = profileUtilProvider.defineImageIdSource(profile.imageName ?: "")
    }


}
