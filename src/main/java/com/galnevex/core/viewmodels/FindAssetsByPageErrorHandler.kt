package com.galnevex.core.viewmodels

/**
 * Ignores errors while loading a page of assets.
 */
internal object FindAssetsByPageErrorHandler: (Throwable) -> Unit {

    /**
     * Errors are swallowed, and no state or assets are posted.
     */
    override fun invoke(error: Throwable) {
    }
}
