/*
 * Fills an asset info page from a VOD asset with its synopsis, an optional cast line and a watch
 * button whose tap hands the asset to the callback.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderAssetInfoBinding
import com.normevik.platform.isEktGroup
import com.normevik.platform.visible
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset

class AssetInfoHolder(private val binding: HolderAssetInfoBinding,private val preferenceService: PreferenceService, private val onItemClick: (IAsset) -> Unit): InfoPageHolder(binding.root) {
    override fun bind(item: AssetVod) {
        binding.infoSynopsis.setText(item.vodInfo.synopsis)
        // The cast line is set only when the formatted cast is non-empty, and then reads as the
        // localized cast label, a colon and a space, then the cast.
        if(item.vodInfo.getFormattedCast().isNotEmpty()) {
            binding.infoCast.setText(
                binding.root.resources.getString(R.string.cast) + ": " + item.vodInfo.getFormattedCast()
            )
        }
        // For the directTV group the button needs both a playable URL and a stored token
        binding.btWatch.visible(if("directTV".isEktGroup()) !item.url.isNullOrEmpty() && preferenceService.getPreference(PreferenceService.TOKEN) != null else true)
        // Tapping watch passes the whole asset on.
        binding.btWatch.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

}
