/*
 * A no-argument callback that does nothing when it is invoked.
 */
package com.normevik.activities

object CastListenerNoOp1 : Function0<Unit> {
    override fun invoke() {
    }
}
