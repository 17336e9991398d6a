package com.evrinor.kotlin.crypto.util

internal object ToHexString1 : Function1<UByte, String> {
    override fun invoke(p1: UByte): String {
        // Values 0 to 15 get a leading zero, so every byte is always two digits: 0x0A becomes
        // "0a".
        return if (p1.toInt() <=0xF) {
            "0" + p1.toString(radix = 16)
        } else {
            p1.toString(radix = 16)
        }
    }
}
