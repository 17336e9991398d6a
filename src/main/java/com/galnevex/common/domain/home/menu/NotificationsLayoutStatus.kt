package com.galnevex.common.domain.home.menu

/**
 * Only two states, so anything other than OPENED is COLLAPSED.
 */
enum class NotificationsLayoutStatus {
    /*This can be used to represent the opened state*/
    OPENED,

    /*This can be used to represent the collapsed state*/
    COLLAPSED
}
