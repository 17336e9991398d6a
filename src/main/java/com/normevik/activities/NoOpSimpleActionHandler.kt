/*
 * Action handler whose invoke ignores every action it receives.
 */
package com.normevik.activities

import com.galnevex.common.domain.SimpleAction

object NoOpSimpleActionHandler : (SimpleAction) -> Unit {
    override fun invoke(action: SimpleAction) {
    }
}
