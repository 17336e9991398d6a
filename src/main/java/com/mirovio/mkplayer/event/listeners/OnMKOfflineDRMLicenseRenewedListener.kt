package com.mirovio.mkplayer.event.listeners

import com.mirovio.mkplayer.event.data.MKPOfflineDRMLicenseRenewedEvent

/**
 * Offline DRM license renewal for a content id; only the id reaches the callback.
 */
interface OnMKOfflineDRMLicenseRenewedListener : MKEventListener<MKPOfflineDRMLicenseRenewedEvent> {

    /**
     * onOfflineDRMLicenseRenewed will be triggered when download license is renewed for content id
     */
    @Suppress("UndocumentedPublicClass", "UndocumentedPublicFunction")
    fun onOfflineDRMLicenseRenewed(contentId: String)
}
