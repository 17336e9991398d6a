package com.evtetec.datg.rocket

/**
 * A request body and how it is encoded: a raw STRING, a JSON string or URL_ENCODED form pairs.
 */
class RequestBody(val contents: String, val type: Type) {
  enum class Type(val contentType: String) {
    STRING("text/plain; charset=utf-8"),
    JSON("application/json; charset=utf-8"),
    URL_ENCODED("application/x-www-form-urlencoded; charset=utf-8")
  }
}
