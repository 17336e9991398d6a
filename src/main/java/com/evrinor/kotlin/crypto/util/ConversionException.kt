package com.evrinor.kotlin.crypto.util

/**
 * Thrown when a hex or Base64 text cannot be turned into bytes.
 */
typealias ConversionException = com.ionspin.kotlin.crypto.util.ConversionException
