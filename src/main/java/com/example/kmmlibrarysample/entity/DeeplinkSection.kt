/*
 * Maps deep-link sections to raw strings; PLAYBACK and APPINFO use dotted values unlike their
 * names.
 */
package com.example.kmmlibrarysample.entity

enum class DeeplinkSection(val rawValue: String) {
    MOSAIC(rawValue = "mosaic"),
    LIVE(rawValue = "live"),
    PLAYBACK(rawValue = "app.player"),
    INFOPAGE(rawValue = "infopage"),
    APPINFO(rawValue = "app.info")
}
