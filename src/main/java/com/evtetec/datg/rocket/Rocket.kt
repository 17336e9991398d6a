package com.evtetec.datg.rocket

import rx.Observable

class Rocket private constructor() {
  private var client: RocketClient? = null
  /**
   * Set by build(), the only way to create a Rocket, so it is always initialized before any
   * builder call.
   */
  internal lateinit var request: Request

  companion object {
    /**
     * Read when create() is subscribed, not when the request is built, so a change here also
     * affects Rocket instances built earlier.
     */
    internal var defaultClient: RocketClient = DefaultRocketClient()
    private val defaultHeaders = mutableMapOf<String, String>()

    /**
     * Customize which client to use.
     */
    @JvmStatic
    fun defaultClient(client: RocketClient) {
      defaultClient = client
    }

    /**
     * Adds head to global scope.
     * All request will have this header
     */
    fun addGlobalHeader(key: String, value: String) {
      defaultHeaders[key] = value
    }

    /**
     * Removes key from global headers
     */
    fun removeGlobalHeader(key: String) {
      defaultHeaders.remove(key)
    }

    @JvmStatic
    fun get(url: String) = build(HttpType.GET, url)
    @JvmStatic
    fun post(url: String) = build(HttpType.POST, url)
    @JvmStatic
    fun put(url: String) = build(HttpType.PUT, url)
    @JvmStatic
    fun delete(url: String) = build(HttpType.DELETE, url)

    @JvmStatic
    private fun build(type: HttpType, url: String) = Rocket().apply {
      request = Request(type, url)
    }
  }

  /**
   * Customize which rocket client to use. Will default to whatever client Rocket has set as default
   */
  fun withClient(client: RocketClient): Rocket {
    this@Rocket.client = client
    return this@Rocket
  }

  /**
   * Adds a map of headers
   */
  fun headers(headers: Map<String, String>): Rocket {
    request.headers.putAll(headers)
    return this@Rocket
  }

  /**
   * Adds a single header
   */
  fun header(key: String, value: String): Rocket {
    request.headers[key] = value
    return this@Rocket
  }

  /**
   * Sets the body for you network request
   * You can specify @param[bodyType] to either a raw STRING or a JSON object. JSON is a String as well but it may be
   * helpful for some network implementations to know whether its a generic String are a JSON object.
   */
  fun body(contents: String, bodyType: RequestBody.Type = RequestBody.Type.STRING): Rocket {
    request.body = RequestBody(contents, bodyType)
    return this@Rocket
  }

  /**
   * Executes the request and returns an Observable<Response>
   */
  fun create(): Observable<Response> = Observable.create { subscriber ->
    try {
      // Later putAll calls override earlier ones, so per-request headers beat the default client's
      // headers, which beat global headers.
      request.headers = mutableMapOf<String, String>().apply {
        putAll(defaultHeaders)
        putAll(defaultClient.defaultHeaders)
        putAll(request.headers)
      }
      // Falls back to the shared default client when withClient was never called.
      val response: Response = client?.execute(request) ?: defaultClient.execute(request)
      // Only 2xx codes are emitted; any other code becomes a RocketException carrying the request
      // and response.
      if (response.code in 200..299) {
        subscriber.onNext(response)
        subscriber.onCompleted()
      } else {
        subscriber.onError(RocketException(request, response))
      }
    } catch (e: Exception) {
      // Exceptions thrown by the client reach the subscriber as onError instead of propagating.
      subscriber.onError(e)
    }
  }
}
