package com.galnevex.core.viewmodels

/**
 * Stateless, so one shared object serves every trending rail call.
 */
internal object SearchViewModelTrendingRailErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors while loading trending rail items are ignored
    }
}
