package com.evrinor.kotlin.crypto.signature

/**
 * Ed25519 signatures over libsodium, handed on to the served JVM binding.
 */
typealias Signature = com.ionspin.kotlin.crypto.signature.Signature
