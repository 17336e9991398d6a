/*
 * Maps a login result to a user status and stores it in preferences. getCurrentStatus then returns
 * whatever the preference service holds, which is the last status that validateStatus wrote.
 */
package com.normevik

import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.UserStatusValidator
import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.UserStatus

class UnivisionUserStatusValidator(
    private val preferenceService: PreferenceService
) : UserStatusValidator {

    override fun validateStatus(login: Login): UserStatus {
        val status = when {
            login.response.status == "SUCCESS" -> UserStatus.Normal
            login.properties == null -> UserStatus.Inactive()
            // A reason of SUSPENDED_USER gives Suspended. Any other reason becomes the Inactive
            // message, and a null reason falls back to the response message and then to an empty
            // string.
            login.properties?.containsKey("FAILED_LOGIN_REASON") == true ->
                when (login.properties?.get("FAILED_LOGIN_REASON")) {
                    "SUSPENDED_USER" -> UserStatus.Suspended
                    else -> UserStatus.Inactive(
                        login.properties?.get("FAILED_LOGIN_REASON") ?: login.response.msg ?: ""
                    )
                }
            else -> UserStatus.Inactive()
        }
        // The stored inactive status never carries the failure reason
        preferenceService.userStatus = if (status is UserStatus.Inactive) UserStatus.Inactive() else status
        return status
    }

    override fun getCurrentStatus(): UserStatus {
        return preferenceService.userStatus
    }
}
