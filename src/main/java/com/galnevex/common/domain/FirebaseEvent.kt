/*
 * Analytics event names, each paired with its wire string value.
 */
package com.galnevex.common.domain

enum class FirebaseEvent(val value: String) {
    APP_OPEN        ("app_open"),
    LOGIN           ("login")
}
