/*
 * Binds a generic asset tile whose only behavior is a click that hands the asset back; attach and
 * detach do nothing.
 */
package com.normevik.holders

import android.view.View
import com.galnevex.common.domain.channel.IAsset

class MoreItemsHolder(private val onItemClick: (item: IAsset) -> Unit, private val view: View) : AssetViewHolder(view) {

    override fun onAttach() {}

    override fun onDetach() {}

    override fun bind(item: IAsset) {
        view.setOnClickListener { onItemClick(item) }
    }
}
