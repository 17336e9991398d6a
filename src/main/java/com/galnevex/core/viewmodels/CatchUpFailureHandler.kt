/*
 * Posts an unsuccessful SimpleResponse carrying the throwable's message, which may be null, to the
 * view model's simple event stream.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.subscription.SimpleResponse
import com.galnevex.core.event.postEvent

class CatchUpFailureHandler(private val model: ExtraInfoAssetViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        model.mutableSimpleEvent.postEvent(SimpleResponse(false, error.message))

    }

}
