/*
 * Maps menu types to their string, view id and drawable resources, and maps view ids back to menu
 * types. Each forward when covers every MenuType without an else, so a new constant needs a branch
 * in getText, getId and getIcon. getType instead falls back to null.
 */
package com.normevik

import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.menu.MenuType

object MenuResResources {
    fun getText(menuType: MenuType) = when (menuType) {
        MenuType.HOME -> R.string.home
        MenuType.SETTINGS -> R.string.settings
        MenuType.EPG -> R.string.epg
        MenuType.VOD -> R.string.vod_section
        MenuType.TVOD -> R.string.tvod_section
        MenuType.SVOD -> R.string.svod_section
        MenuType.DOWNLOAD -> R.string.download
        MenuType.SEARCH -> R.string.search
        MenuType.CHANNELS -> R.string.channels
        MenuType.LIVE, MenuType.LIVE_TV -> R.string.live
        MenuType.RECORDINGS -> R.string.recordings
    }

    fun getId(menuType: MenuType) = when (menuType) {
        MenuType.HOME -> R.id.home
        MenuType.SETTINGS -> R.id.settings
        // CHANNELS shares the live id, so getType on that id gives LIVE, not CHANNELS, and this id
        // round trip does not restore the original type.
        MenuType.LIVE, MenuType.CHANNELS -> R.id.live
        MenuType.LIVE_TV -> R.id.live_tv
        MenuType.VOD -> R.id.vod
        MenuType.EPG -> R.id.epg
        MenuType.TVOD -> R.id.tvod
        MenuType.SVOD -> R.id.svod
        MenuType.DOWNLOAD -> R.id.downloads
        MenuType.SEARCH -> R.id.search
        MenuType.RECORDINGS -> R.id.recordings
    }
    /**
     * Both settings ids map to SETTINGS, and any other unmatched id yields null, so callers get a
     * nullable MenuType.
     */
    fun getType(id: Int) = when (id) {
        R.id.home -> MenuType.HOME
        R.id.settings, R.id.settings_main -> MenuType.SETTINGS
        R.id.live -> MenuType.LIVE
        R.id.live_tv -> MenuType.LIVE_TV
        R.id.vod -> MenuType.VOD
        R.id.epg -> MenuType.EPG
        R.id.tvod -> MenuType.TVOD
        R.id.svod -> MenuType.SVOD
        R.id.downloads -> MenuType.DOWNLOAD
        R.id.search -> MenuType.SEARCH
        R.id.recordings -> MenuType.RECORDINGS
        else -> null
    }

    fun getIcon(
        menuType: MenuType,
        clientConfigurationProvider: ClientConfigurationProvider
    ) = when (menuType) {
        MenuType.HOME -> R.drawable.ic_home
        // This is the only branch that reads configuration: the more icon replaces the settings
        // icon when the provider asks for it.
        MenuType.SETTINGS -> if (clientConfigurationProvider.setSettingsIconAsMoreIcon()) R.drawable.ic_more else R.drawable.ic_settings
        MenuType.LIVE_TV -> R.drawable.ic_live_tv
        MenuType.VOD -> R.drawable.ic_tvod_focus
        MenuType.EPG -> R.drawable.ic_epg
        MenuType.DOWNLOAD -> R.drawable.ic_download
        MenuType.SEARCH -> R.drawable.ic_search
        MenuType.TVOD -> R.drawable.ic_tvod
        MenuType.SVOD -> R.drawable.ic_svod
        // LIVE and LIVE_TV share one icon, while CHANNELS, despite sharing the live id, gets its
        // own.
        MenuType.LIVE -> R.drawable.ic_live_tv
        MenuType.CHANNELS -> R.drawable.ic_tv_directo
        MenuType.RECORDINGS -> R.drawable.ic_recordings
    }
}
