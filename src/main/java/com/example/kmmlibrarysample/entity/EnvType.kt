/*
 * Two environment kinds, PRO and DEV, as plain constants.
 */
package com.example.kmmlibrarysample.entity

enum class EnvType {
    PRO,
    DEV,
}
