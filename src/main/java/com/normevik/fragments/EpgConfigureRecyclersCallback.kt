/*
 * Accepts an AssetLive as a function value and does nothing with it.
 */
package com.normevik.fragments

import com.galnevex.common.domain.channel.AssetLive

class EpgConfigureRecyclersCallback : (AssetLive) -> Unit {
    override fun invoke(asset: AssetLive) {
        // empty body
    }
}
