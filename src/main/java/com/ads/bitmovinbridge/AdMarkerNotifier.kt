/*
 * Sends a copied list of parsed ad breaks to any set listener.
 */
package com.ads.bitmovinbridge

class AdMarkerNotifier(private val adData: AdMetadataParser):() -> Unit {
    override fun invoke() {
        adData.listener?.onAdMarkerData(adData.adBreaks.toList())
    }
}
