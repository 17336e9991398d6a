/*
 * The two network states that NetworkStatusHelper posts to its observers.
 */
package com.galnevex.core.connection

sealed class NetworkStatus {
    object Available : NetworkStatus()
    object Unavailable : NetworkStatus()
}
