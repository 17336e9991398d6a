package com.galnevex.common.domain.home.menu

/**
 * Same two states as NotificationsLayoutStatus, but a separate type.
 */
enum class SidebarMenuStatus {
    /*This can be used to represent the opened state*/
    OPENED,

    /*This can be used to represent the collapsed state*/
    COLLAPSED
}
