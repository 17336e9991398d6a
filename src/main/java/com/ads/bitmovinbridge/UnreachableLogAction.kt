/*
 * Logs a network error only once RemoteCallManager.retryCount exceeds three.
 */
package com.ads.bitmovinbridge

internal class UnreachableLogAction :
    () -> Unit {

    override fun invoke() {
        if (RemoteCallManager.retryCount > 3) {
            Logger.logNetworkError("ACC unreachable, program query failed.")
        }
    }
}
