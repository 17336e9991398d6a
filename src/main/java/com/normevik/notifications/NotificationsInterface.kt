/*
 * Contract for receiving and registering a notification token, both suspending.
 */
package com.normevik.notifications

interface NotificationsInterface {
    suspend fun performFCMToken(token: String)
    suspend fun registerFCMToken()
}
