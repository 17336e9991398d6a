/*
 * A pay-per-view status callback that ignores its argument and does nothing, for places that
 * require such a handler.
 */
package com.normevik.ui.rails

import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.common.domain.media.ProgramPayPerViewStatus

internal object EmptyPayPerViewAction : (ProgramPayPerViewStatus<AbstractMediaElement>) -> Unit {
    override fun invoke(dummy: ProgramPayPerViewStatus<AbstractMediaElement>) {

    }
}
