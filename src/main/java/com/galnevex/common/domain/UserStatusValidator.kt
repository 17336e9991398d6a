/*
 * Contract for deriving a user status from a login and reporting the current status.
 */
package com.galnevex.common.domain

import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.UserStatus

interface UserStatusValidator {
    fun validateStatus(login: Login):UserStatus

    fun getCurrentStatus():UserStatus
}
