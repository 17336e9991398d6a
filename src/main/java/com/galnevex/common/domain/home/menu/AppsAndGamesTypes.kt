/*
 * Lists app-group kinds; each value string equals its constant's name.
 */
package com.galnevex.common.domain.home.menu

enum class AppsAndGamesTypes(
    val value: String
) {
    UNIVISION_APPS("UNIVISION_APPS"),
    GOOGLE_APPS("GOOGLE_APPS"),
    MY_APPS("MY_APPS")
}
