package com.galnevex.core.viewmodels.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galnevex.common.domain.login.ProfileDomain
import com.galnevex.common.domain.profile.PermissionTypes
import com.galnevex.common.domain.profile.ProfilePermissionStatus
import com.galnevex.core.event.Event
import com.galnevex.core.event.postEvent
import com.galnevex.core.usecases.CheckProfilePermissionUseCase
import com.galnevex.core.viewmodels.ViewModalBase
import kotlinx.coroutines.launch

/**
 * This viewmodel controls the permission if the user can access to an action, or see things or not
 */
class PermissionProfileViewModel(
    val checkProfilePermissionUseCase: CheckProfilePermissionUseCase
) : ViewModalBase() {

  /**
   * This method is called every time the user wants to check the permission to access to something
   * and returns a [LiveData] [Event] with the resulting [ProfilePermissionStatus]
   *
   * @param profileDomain current [ProfileDomain]
   * @param permissionToCheck the permission to be checked [PermissionTypes]
   * @param extras optional extra data [Any] - can be null
   *
   * @return [LiveData] [Event] [ProfilePermissionStatus]
   */
  fun checkPermissionProfile(
      profileDomain: ProfileDomain,
      permissionToCheck: PermissionTypes,
      extras: Any? = null
  ): LiveData<Event<ProfilePermissionStatus>> {
    // A new LiveData is made for each call, so each check has its own result and observers of an
    // earlier call never receive later checks.
    val mutablePermission = MutableLiveData<Event<ProfilePermissionStatus>>()
    viewModelScope.launch {
      checkProfilePermissionUseCase(CheckProfilePermissionUseCase.Params(profileDomain,
          permissionToCheck, extras), {
        mutablePermission.postEvent(it)
      })
    }
    // This is returned before the check finishes; the status reaches only observers, and never
    // arrives if the ViewModel is cleared first.
    return mutablePermission
  }
}
