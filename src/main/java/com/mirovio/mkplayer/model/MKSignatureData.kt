package com.mirovio.mkplayer.model

/* Holder for raw values used in request signing */
class MKSignatureData {

    /* Enum class for creating available raw values for JSON fields */
    enum class JsonField(val key: String) {
        /**
         * key is the short JSON name written for each field, e.g. "m" for METHOD.
         */
        METHOD("m"),
        QUERY_PARAM("qs")
    }

    /* Enum class for creating available raw values for Header fields */
    enum class HTTPField(val key: String) {
        PublicKey("PublicKey")
    }

}
