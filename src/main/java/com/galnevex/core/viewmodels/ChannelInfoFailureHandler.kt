/*
 * Turns a throwable into an unsuccessful SimpleResponse event on the view model, passing its
 * message, which may be null.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent

class ChannelInfoFailureHandler(private val model: ExtraInfoAssetViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        model.mutableSimpleEvent.postEvent(SimpleResponse(false, error.message))

    }

}
