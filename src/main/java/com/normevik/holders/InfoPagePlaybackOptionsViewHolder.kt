package com.normevik.holders

import com.normevik.databinding.HolderInfoPagePlaybackOptionsBinding
import com.normevik.platform.BaseViewHolder

/**
 * One playback option of an info page (an audio or subtitle language), as text.
 */
class InfoPagePlaybackOptionsViewHolder(
    private val binding: HolderInfoPagePlaybackOptionsBinding
) : BaseViewHolder<String>(binding.root) {

    override fun bind(item: String) {
        binding.playbackOption.text = item
    }
}
