/*
 * Exception type with no message, cause or extra fields.
 */
package com.galnevex.common.domain.login

class ProfileException(): Exception()
