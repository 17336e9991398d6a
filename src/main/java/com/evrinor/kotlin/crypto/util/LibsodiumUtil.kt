package com.evrinor.kotlin.crypto.util

import com.evrinor.kotlin.crypto.LibsodiumInitializer.sodiumJna
import com.sun.jna.ptr.IntByReference

/**
 * Wrappers over libsodium helpers called through JNA. UByteArray arguments are passed as
 * asByteArray views, which share the caller's storage.
 */
object LibsodiumUtil {

    /**
     * The native compare takes a single length, so arrays of different sizes are rejected before
     * the call. The result is true only when libsodium returns 0, and sodium_memcmp's run time
     * does not depend on where the bytes differ.
     */
    fun memcmp(first: UByteArray, second: UByteArray): Boolean {
        if (first.size != second.size) {
            throw RuntimeException("Sodium memcmp() only supports comparing same length arrays")
        }
        return sodiumJna.sodium_memcmp(first.asByteArray(), second.asByteArray(), first.size) == 0
    }

    /**
     * Zeroes the caller's own array in place, because asByteArray shares its storage.
     */
    public fun memzero(target: UByteArray) {
        sodiumJna.sodium_memzero(target.asByteArray(), target.size)
    }

    public fun toBase64(data: UByteArray, variant: Base64Variants = Base64Variants.ORIGINAL): String {
        // This length counts libsodium's trailing NUL byte. For example, 3 input bytes give 5:
        // four Base64 characters plus the NUL.
        val base64Length =
            sodiumJna.sodium_base64_encoded_len(data.size, variant.value)
        val base64 = ByteArray(base64Length) { 0 }
        sodiumJna.sodium_bin2base64(
            base64,
            base64Length,
            data.asByteArray(),
            data.size,
            variant.value
        )

        // Drops the trailing NUL so the returned string holds only the Base64 characters.
        return base64.sliceArray(IntRange(0, base64Length - 2)).decodeToString()
    }

    public fun pad(unpaddedData: UByteArray, blocksize: Int): UByteArray {
        val paddedBufSize = IntByReference(0)

        val unpaddedLength = unpaddedData.size
        // Always leaves room for at least one padding byte. With blocksize 16, 10 bytes give 16
        // and 16 bytes give 32. A blocksize of 0 throws ArithmeticException.
        val paddedBuflen = (unpaddedLength / blocksize + 1) * blocksize

        // The input is copied to the front of the buffer, and the remaining bytes start as zero.
        val unpaddedDataPaddingLeading = UByteArray(paddedBuflen) { index -> if (index >= unpaddedData.size) 0U else unpaddedData[index] }
        if (sodiumJna.sodium_pad(
                paddedBufSize.pointer,
                unpaddedDataPaddingLeading.asByteArray(),
                unpaddedLength,
                blocksize,
                unpaddedDataPaddingLeading.size


            ) != 0
        ) {
            throw RuntimeException("Padding failed")
        }
        // Only the padded length reported by sodium_pad is returned.
        return unpaddedDataPaddingLeading.sliceArray(IntRange(0, paddedBufSize.value - 1))

    }

    public fun unpad(paddedData: UByteArray, blocksize: Int): UByteArray {
        val paddedData = paddedData.copyOf()
        val unpaddedBufRef = IntByReference(0)
        sodiumJna.sodium_unpad(
            unpaddedBufRef.pointer,
            paddedData.asByteArray(),
            paddedData.size,
            blocksize
        )
        // The result is trimmed to the length written by sodium_unpad. If that length stays 0, the
        // result is empty.
        return paddedData.sliceArray(IntRange(0, unpaddedBufRef.value - 1))
    }

    public fun toHex(data: UByteArray): String {
        // Two hex characters per byte plus the NUL that sodium_bin2hex writes. For example, 3
        // bytes give 7, and 6 characters are returned.
        val hexLength = data.size * 2 + 1
        val hex = ByteArray(hexLength)
        sodiumJna.sodium_bin2hex(hex, hexLength, data.asByteArray(), data.size)
        return hex.sliceArray(IntRange(0, hexLength - 2)).decodeToString()
    }

    public fun fromHex(data: String): UByteArray {
        // Each char becomes exactly one byte, so the input must be ASCII hex text.
        val hexAsBytes = data.toCharArray().map { it.toByte() }.toByteArray()
        val binaryBufLen = IntByReference(0)
        // Rounds up for odd lengths, so 5 characters give room for 3 bytes.
        val maxBinaryLength = ((data.length + 1)/ 2)
        val binary = ByteArray(maxBinaryLength)
        val result = sodiumJna.sodium_hex2bin(
            binary,
            maxBinaryLength,
            hexAsBytes,
            hexAsBytes.size,
            null,
            binaryBufLen.pointer,
            null
        )
        // Any non-zero result from hex2bin raises ConversionException.
        if (result != 0) {
            throw ConversionException()
        }
        return binary.sliceArray(IntRange(0, binaryBufLen.value - 1)).asUByteArray()
    }

    public fun fromBase64(data: String, variant: Base64Variants = Base64Variants.ORIGINAL): UByteArray {
        val binaryBufLen = IntByReference(0)

        // Upper bound for the decoded length
        val maxBinaryLength = (data.length * 3) shr 2
        val binary = UByteArray(maxBinaryLength) { 0U }

        if (sodiumJna.sodium_base642bin(
                binary.asByteArray(),
                maxBinaryLength,
                data.encodeToByteArray(),
                data.length,
                null,
                binaryBufLen.pointer,
                null,
                variant.value
            ) != 0
        ) {
            throw ConversionException()
        }
        // Trimmed to the decoded length that libsodium reports. An empty input gives an empty
        // array.
        return binary.sliceArray(IntRange(0, binaryBufLen.value - 1))

    }
}
