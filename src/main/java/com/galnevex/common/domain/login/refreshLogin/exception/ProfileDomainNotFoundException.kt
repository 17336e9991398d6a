/*
 * RefreshTokenException subtype with no message, cause or extra fields.
 */
package com.galnevex.common.domain.login.refreshLogin.exception

class ProfileDomainNotFoundException : RefreshTokenException()
