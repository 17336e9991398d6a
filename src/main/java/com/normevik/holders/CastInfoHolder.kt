/*
 * Binds a cast or crew entry by loading its portrait poster, setting the name and role text, and
 * reporting a tap anywhere on the row to the callback.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderCastAndCrewBinding
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.cast.CastInfoItem

class CastInfoHolder(private val binding: HolderCastAndCrewBinding, private val onClick: (CastInfoItem) -> Unit): BaseViewHolder<CastInfoItem>(binding.root) {

    private val defaultImage = R.drawable.cast_and_crew_default

    override fun bind(item: CastInfoItem) {
        init(item)
        binding.root.setOnClickListener { onClick.invoke(item) }
        binding.castNameText.setText(item.castName)
        binding.castRoleText.setText(item.roleName)
    }

    /**
     * Loads the portrait poster into the image view and passes the default cast drawable along
     * with the URL.
     */
    fun init(item: CastInfoItem){
         val customImageView = binding.castImageView
         customImageView.bindImageFromUrl(item.images.posterPortraitImage, defaultImage)

    }
}
