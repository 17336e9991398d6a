/*
 * The HTTP methods a Request can use; DefaultRocketClient never sends a body with GET.
 */
package com.evtetec.datg.rocket

enum class HttpType {
  GET, POST, PUT, DELETE
}
