/*
 * Extra-field kinds whose value strings differ from their names, e.g. VOD_HORIZONTAL holds
 * "VODhorizontal".
 */
package com.galnevex.common.domain.home.menu

enum class ExtraFieldTypes(
    val value: String
) {
    VOD_HORIZONTAL("VODhorizontal"),
    VOD_VERTICAL("VODvertical"),
    CAROUSEL("carousel"),
    BANNER("banner"),
    CATEGORIES("categories"),
    APPS_AND_GAMES("apps_and_games")
}
