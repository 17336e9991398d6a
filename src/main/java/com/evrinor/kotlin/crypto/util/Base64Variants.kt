package com.evrinor.kotlin.crypto.util

/**
 * libsodium's Base64 variants, as the served JVM binding names them.
 */
typealias Base64Variants = com.ionspin.kotlin.crypto.util.Base64Variants
