/*
 * Keeps the deep-link field name in one shared constant.
 */
package com.example.kmmlibrarysample.helper

object DeeplinkValues {
    const val fieldName = "deep_Link"
}
