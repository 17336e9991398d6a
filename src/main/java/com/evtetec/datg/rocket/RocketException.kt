/*
 * Carries a failed HTTP exchange: the two-argument constructor builds a message from the request
 * type, URL, response code and body, then stores both objects.
 */
package com.evtetec.datg.rocket

class RocketException : Exception {
  /**
   * The string-only constructor leaves this and response unset, so reading them then throws.
   */
  lateinit var request: Request
  lateinit var response: Response

  constructor(detailMessage: String?) : super(detailMessage)

  constructor(request: Request, response: Response) : this(toError(request, response)) {
    this.request = request
    this.response = response
  }

  companion object {
    @JvmStatic
    internal fun toError(request: Request, response: Response): String? = StringBuilder()
      .append("RocketException: The ${request.type} request to ${request.url} resulted in a ")
      .append("${response.code} status code.\nThe response contained the following body: ${response.body}\n")
      .toString()
  }
}
