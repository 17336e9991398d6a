/*
 * Three user service flags whose constants are lower-case, unlike the other enums.
 */
package com.example.kmmlibrarysample.entity

enum class UserServices {
    catchup,
    livetimeshift,
    enableManualRecording,
}
