/*
 * Pairs each deep-link asset kind with its capitalised raw string.
 */
package com.example.kmmlibrarysample.entity

enum class DeeplinkAssetType(val rawValue: String) {
    MOVIE(rawValue = "Movie"),
    SERIES(rawValue = "Series"),
    PROGRAM(rawValue = "Program");
}
