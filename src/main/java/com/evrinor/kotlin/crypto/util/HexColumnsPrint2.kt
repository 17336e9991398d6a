package com.evrinor.kotlin.crypto.util

/**
 * Upper-cases its input. It is a Function1 object, so it can be passed wherever a lambda is
 * expected.
 */
internal object HexColumnsPrint2 : Function1<String, String> {
    override fun invoke(p1: String): String {
        return p1.uppercase()
    }
}
