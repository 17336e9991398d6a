/*
 * Singleton error callback that ignores every Throwable and changes no state.
 */
package com.galnevex.core.viewmodels

object MosaicFragmentViewModelTrendingRailItemsErrorHandler :
    Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {}
}
