/*
 * Exception with no message or extra data; only its type carries meaning.
 */
package com.galnevex.common.domain.exceptions

class LicenseNotFoundException : Exception()
