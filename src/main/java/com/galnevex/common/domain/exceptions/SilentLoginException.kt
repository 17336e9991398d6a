/*
 * Exception that carries a UserStatus and passes no message upward.
 */
package com.galnevex.common.domain.exceptions

import com.galnevex.common.domain.login.UserStatus

class SilentLoginException(val userStatus: UserStatus) : Exception()
