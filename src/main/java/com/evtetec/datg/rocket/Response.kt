package com.evtetec.datg.rocket

/**
 * The answer to a Request: status code, body text and response headers.
 */
class Response(val code: Int, val body: String, val headers: Map<String, List<String>> = emptyMap())
