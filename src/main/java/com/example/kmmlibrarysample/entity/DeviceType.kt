/*
 * Maps device platforms to mixed-case raw strings, for example ANDROID_STB to AndroidStb, with
 * INVALID as a member.
 */
package com.example.kmmlibrarysample.entity

enum class DeviceType(val rawValue: String) {
    INVALID("Invalid"),
    STB("Stb"),
    WEB("Web"),
    IOS("Ios"),
    ANDROID("Android"),
    ANDROID_STB("AndroidStb"),
    ROKU("Roku"),
    APPLETV("AppleTV"),
    WEBOS_TV("WebOSTV"),
    TIZEN_TV("TizenTV"),
}
