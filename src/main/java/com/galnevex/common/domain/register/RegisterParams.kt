/*
 * Registration input; username, password and first name may each be null.
 */
package com.galnevex.common.domain.register

data class RegisterParams(val username: String?, val password: String?, val firstName: String?)
