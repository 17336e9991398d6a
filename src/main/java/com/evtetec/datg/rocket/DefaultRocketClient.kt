package com.evtetec.datg.rocket

import android.net.http.HttpResponseCache
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The RocketClient Rocket uses unless told otherwise: sends each request with HttpURLConnection
 * and returns the status, body and headers, whatever the status.
 */
class DefaultRocketClient : RocketClient {
  override val defaultHeaders: MutableMap<String, String> = mutableMapOf()
  private var connectTimeout = 0L
  private var readTimeout = 0L

  override fun execute(request: Request): Response {
    val connection = URL(request.url).openConnection() as HttpURLConnection
    try {
      connection.requestMethod = request.type.name
      connection.connectTimeout = connectTimeout.toInt()
      connection.readTimeout = readTimeout.toInt()
      request.headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
      val body = request.body
      // HttpURLConnection turns a GET with a body into a POST, so only other methods send one.
      if (body != null && request.type != HttpType.GET) {
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", body.type.contentType)
        connection.outputStream.use { it.write(body.contents.toByteArray(Charsets.UTF_8)) }
      }
      val code = connection.responseCode
      val stream = if (code >= 400) connection.errorStream else connection.inputStream
      val text = stream?.use { it.readBytes().toString(Charsets.UTF_8) } ?: ""
      val headers = connection.headerFields.filterKeys { it != null }
      return Response(code, text, headers)
    } finally {
      connection.disconnect()
    }
  }

  override fun createCache(dir: File, size: Long) {
    HttpResponseCache.install(dir, size)
  }

  override fun setTimeouts(connectTime: Long, writeTime: Long, readTime: Long) {
    connectTimeout = connectTime
    readTimeout = readTime
  }
}
