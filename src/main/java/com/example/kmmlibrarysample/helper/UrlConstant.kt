/*
 * Holds a single compile-time string constant, LOGIN_BASE_URL, readable anywhere through the
 * object.
 */
package com.example.kmmlibrarysample.helper

object UrlConstant {
    const val LOGIN_BASE_URL="https://login-gateway.example"
}
