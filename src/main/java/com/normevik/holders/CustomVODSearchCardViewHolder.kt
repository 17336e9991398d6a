/*
 * Binds a search result either to a VOD poster card or to a "more" tile, which is chosen when the
 * id equals the more_asset_id_string resource. A normal item tries its vertical poster first with
 * the title layout hidden. When that URL is empty or the load fails, loadDefaultImage shows the
 * title and loads the default image instead. Clicks on the card go to onItemClick.
 */
package com.normevik.holders

import androidx.core.view.isVisible
import com.normevik.R
import com.normevik.databinding.VodCustomCardViewBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.platform.visible
import com.normevik.utils.bindImageFromUrl
import com.galnevex.common.domain.media.AbstractMediaElement
import org.koin.core.component.KoinComponent

class CustomVODSearchCardViewHolder(
    private val onItemClick: (item: AbstractMediaElement) -> Unit,
    private val binding: VodCustomCardViewBinding
) : BaseLifecycleViewHolder<AbstractMediaElement>(binding.root), KoinComponent {

    override fun onAttached() {
        super.onAttached()
        // Kept out of recycling once attached.
        setIsRecyclable(false)
    }

    override fun bind(item: AbstractMediaElement) {
        val view = binding
        val root = view.root
        // Starts from the default thumbnail so no image from an earlier bind shows while the
        // poster loads.
        binding.mainImage.setImageResource(R.drawable.thumbnail_default)
        val moreAssetString= containerView.context.getString(R.string.more_asset_id_string)
        if(item.id != moreAssetString) {
          if(item.imageResources.posterVerticalImage.isNotEmpty()) {
              binding.progressAndTitleLayout.isVisible = false
              view.mainImage.bindImageFromUrl(
                  imageUrl = item.imageResources.posterVerticalImage,
                  resourceNotLoaded = { loadDefaultImage(item) }
              )
          }else{
              loadDefaultImage(item)
              binding.programTitle.text = item.title
              binding.progressAndTitleLayout.isVisible = true
          }
        }else{
            // The more tile swaps the whole card layout for its own image view.
            view.mainImageMoreAsset.visible(true)
            view.vodCardLayout.visible(false)
            binding.progressAndTitleLayout.visible(false)
        }
        root.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    fun loadDefaultImage(item : AbstractMediaElement){
        with(binding) {
            progressAndTitleLayout.isVisible = true
            programTitle.text = item.title
            // The load is posted to the view's queue, so it runs after the current pass, even when
            // loadDefaultImage is called from a failed-load callback; a second failure falls back
            // to thumbnail_default.
            mainImage.post {
                mainImage.bindImageFromUrl(
                    imageUrl = item.imageResources.defaultImage,
                    placeholder = R.drawable.thumbnail_default,
                    resourceNotLoaded = { mainImage.setImageResource(R.drawable.thumbnail_default) })
            }
        }
    }
}
