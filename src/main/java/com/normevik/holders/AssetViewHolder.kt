/*
 * Base holder for asset rows that adds attach and detach hooks each subclass must implement.
 */
package com.normevik.holders

import android.view.View
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.IAsset

abstract class AssetViewHolder(containerView: View) : BaseViewHolder<IAsset>(containerView) {
    abstract fun onAttach()
    abstract fun onDetach()
}
