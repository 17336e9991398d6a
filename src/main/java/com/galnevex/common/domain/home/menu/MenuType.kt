/*
 * Lists the menu entry kinds used by MenuResElement's menuType field.
 */
package com.galnevex.common.domain.home.menu

enum class MenuType {
    LIVE, LIVE_TV, VOD, HOME, SEARCH, SETTINGS, EPG, DOWNLOAD, TVOD, SVOD, CHANNELS, RECORDINGS
}
