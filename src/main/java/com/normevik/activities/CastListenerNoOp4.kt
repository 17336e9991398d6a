/*
 * A callback object that takes nothing and does nothing on invoke.
 */
package com.normevik.activities

object CastListenerNoOp4 : Function0<Unit> {
    override fun invoke() {
    }
}
