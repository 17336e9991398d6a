/*
 * Screen states are singleton objects, and ERROR(throwable) returns ERROR itself, discarding the
 * throwable.
 */
package com.galnevex.core.viewmodels

sealed class ViewState {
    object LOADING : ViewState()
    object SUCCESS : ViewState()
    object LOG_OUT : ViewState()
    object IDLE : ViewState()
    object ERROR : ViewState() {
        operator fun invoke(error: Throwable) = this
    }
    object DONE : ViewState()

}
