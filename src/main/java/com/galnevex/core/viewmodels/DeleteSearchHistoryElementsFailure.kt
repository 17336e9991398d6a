package com.galnevex.core.viewmodels

/**
 * An object, not a class: it needs no view model and changes no state.
 */
object DeleteSearchHistoryElementsFailure: Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        // Failures while deleting the search history are ignored
    }
}
