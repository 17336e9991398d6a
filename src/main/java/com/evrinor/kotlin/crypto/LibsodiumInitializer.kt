package com.evrinor.kotlin.crypto

/**
 * Loads the native libsodium through the served JVM binding (which ships the library for x86-64
 * and arm64) and hands out its JNA interface.
 */
object LibsodiumInitializer {

    val sodiumJna
        get() = com.ionspin.kotlin.crypto.LibsodiumInitializer.sodiumJna

    fun isInitialized(): Boolean = com.ionspin.kotlin.crypto.LibsodiumInitializer.isInitialized()

    fun initializeWithCallback(done: () -> Unit) {
        com.ionspin.kotlin.crypto.LibsodiumInitializer.initializeWithCallback(done)
    }
}
