package com.evtetec.datg.rocket

import java.io.File

interface RocketClient {
  /**
   * Rocket merges the default client's map into every request, overriding global headers with the
   * same key.
   */
  val defaultHeaders: MutableMap<String, String>

  fun addDefaultHeader(key: String, value: String) {
    defaultHeaders[key] = value
  }

  fun removeDefaultHeader(key: String) {
    defaultHeaders.remove(key)
  }

  /**
   * Executes a request
   *
   * @param request
   * @return a Response object.
   */
  fun execute(request: Request): Response

  /**
   * Sets the cache directory and size
   */
  fun createCache(dir: File, size: Long)

  /**
   * Sets the connect, write, and read timeouts for the client
   */
  fun setTimeouts(connectTime: Long, writeTime: Long, readTime: Long)
}
