/*
 * Publishes the asset both as the persistent data value and through postEvent on the separate
 * data-event stream.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.channel.IAsset
import com.galnevex.core.event.postEvent

class ExtraInfoAssetSuccess(private val model: ExtraInfoAssetViewModel) : (IAsset) -> Unit {

    override fun invoke(iAsset: IAsset) {

        model.mutableData.postValue(iAsset)
        model.mutableDataEvent.postEvent(iAsset)

    }

}
