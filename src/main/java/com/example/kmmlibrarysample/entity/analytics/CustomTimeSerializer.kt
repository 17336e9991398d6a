package com.example.kmmlibrarysample.entity.analytics

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/*
*   Custom serializer that writes a numeric string as a long value and reads a long value back as a string
*/
object CustomTimeSerializer: KSerializer<String> {
    override val descriptor: SerialDescriptor
        get() = PrimitiveSerialDescriptor(
            "WithCustomDefault",
            kind = PrimitiveKind.STRING
        )

    override fun deserialize(decoder: Decoder): String {
        // Reads a JSON number back as its decimal text, so 1500 returns "1500".
        return decoder.decodeLong().toString()
    }

    /**
     * Throws NumberFormatException for an empty or non-numeric string; "1500" is written as the
     * number 1500.
     */
    override fun serialize(encoder: Encoder, value: String) {
        encoder.encodeLong(value.toLong())
    }
}
