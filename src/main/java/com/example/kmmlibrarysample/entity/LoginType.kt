/*
 * Four login kinds as plain constants, DEFAULT among them.
 */
package com.example.kmmlibrarysample.entity

enum class LoginType {
    EVERGENT,
    HALO,
    MICROSOFT,
    DEFAULT,
}
