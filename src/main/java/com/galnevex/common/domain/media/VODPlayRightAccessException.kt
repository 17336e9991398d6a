/*
 * Checked-style exception with no message, cause or extra fields.
 */
package com.galnevex.common.domain.media

class VODPlayRightAccessException : Exception()
