/*
 * Reports a builder field that failed validation, with its name and supplied value in the message.
 */
package com.galnevex.common.domain.log

class OMTVLoggerException(private val propertyName: String, private val propertyValue: String?) :
    Exception() {
    override val message: String?
        get() = "$propertyName can´t be null or empty value. Value provided: $propertyValue."
}
