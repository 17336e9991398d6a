package com.normevik.fragments

import com.galnevex.common.domain.SimpleAction

/**
 * Deliberate no-op, used where an action callback is required.
 */
class EpgActionsAdapterCallback : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
        // Empty invoke function intentionally left blank
    }
}
