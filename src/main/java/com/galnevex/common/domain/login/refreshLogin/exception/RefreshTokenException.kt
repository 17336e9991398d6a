/*
 * Abstract base, so one catch clause handles all of its subtypes.
 */
package com.galnevex.common.domain.login.refreshLogin.exception

abstract class RefreshTokenException : Exception()
