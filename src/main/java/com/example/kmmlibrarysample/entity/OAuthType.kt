/*
 * Maps OAuth types to raw strings; THIRD_PARTY's raw value differs from its name.
 */
package com.example.kmmlibrarysample.entity

enum class OAuthType(val rawValue: String) {
    LIVE_ID("liveid"),
    THIRD_PARTY("genericEndUsers"),
    SAML("saml"),
    SHORT_CODE("shortcode");
}
