/*
 * Three hub kinds, HOME, LIVETV and VOD, as plain constants.
 */
package com.example.kmmlibrarysample.entity

enum class HubType {
    HOME,
    LIVETV,
    VOD,
}
