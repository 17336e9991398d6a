package com.galnevex.common.domain

import com.galnevex.common.domain.login.Login
import com.galnevex.common.domain.login.UserStatus

/**
 * Default implementation of [UserStatusValidator] interface that always reports a normal user status.
 */
class DefaultUserStatusValidator: UserStatusValidator{

    /**
     * The login argument is ignored; both methods return Normal for any input.
     */
    override fun validateStatus(login: Login): UserStatus {
        return UserStatus.Normal
    }

    override fun getCurrentStatus(): UserStatus {
        return UserStatus.Normal
    }
}
