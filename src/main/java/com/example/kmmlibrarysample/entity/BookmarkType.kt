/*
 * Names three bookmark kinds, video, catch-up and recording, carrying no extra data.
 */
package com.example.kmmlibrarysample.entity

enum class BookmarkType {
    VIDEO,
    CATCHUP,
    RECORDING,
}
