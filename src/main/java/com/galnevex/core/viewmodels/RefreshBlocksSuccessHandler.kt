/*
 * Logs that block elements were refreshed. The refreshed list itself is not used.
 */
package com.galnevex.core.viewmodels

import com.galnevex.common.domain.blocks.BlockElement

import timber.log.Timber

internal object RefreshBlocksSuccessHandler : (List<BlockElement>) -> Unit {
    override fun invoke(it: List<BlockElement>) {
        Timber.d("BlocksElements refreshed")
    }
}
