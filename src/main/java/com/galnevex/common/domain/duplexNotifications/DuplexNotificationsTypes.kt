/*
 * Holds three duplex notification type names as compile-time string constants.
 */
package com.galnevex.common.domain.duplexNotifications

object DuplexNotificationsTypes {
    const val DEVICE_DELETED = "DeviceDeleted"
    const val CHANNEL_MAP_GROUP_CHANGED = "ChannelMapGroupChanged"
    const val EAS = "EAS"
}
