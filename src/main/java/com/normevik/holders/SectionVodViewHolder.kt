/*
 * Renders one VOD filter chip and keeps its active or inactive look in step with the filter
 * selected in VodFragmentViewModel. bind wires the click and sets the title. It then observes
 * activeFilterPosition with this holder as lifecycle owner and also applies the current value
 * straight away. focus and unfocus are the only places that change the text colour and background.
 */
package com.normevik.holders

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import com.normevik.R
import com.normevik.base.adapter.LifecycleBasicViewHolderView
import com.normevik.databinding.HolderEpgFilterBinding
import com.galnevex.common.domain.vod.FilterVod
import com.galnevex.core.viewmodels.videoclub.VodFragmentViewModel

class SectionVodViewHolder(private val onItemClick: (FilterVod) -> Unit, private val binding: HolderEpgFilterBinding, override val lifecycleViewModel: VodFragmentViewModel) : LifecycleBasicViewHolderView<FilterVod>(binding.root){
    lateinit var asset: FilterVod
    override fun bind(item: FilterVod) {
        binding.root.setOnClickListener {
            onItemClick.invoke(item)
        }
        binding.epgFilterText.text = item.title
        // Chips match the selection by id, and a null value leaves the chip's previous styling in
        // place.
        lifecycleViewModel.activeFilterPosition.observe(this, Observer {
            if (it != null){
                if(item.id == it.id){
                    focus()
                }else{
                    unfocus()
                }
            }
        })
        // This applies the current selection during bind without relying on when the observer
        // first fires.
        lifecycleViewModel.activeFilterPosition.value?.let {
            if(item.id == it.id)
                focus()
            else
                unfocus()
        }
    }
    /**
     * The active look uses the accent text colour and the active background drawable, and unfocus
     * restores the inactive pair.
     */
    internal fun focus(){
        binding.epgFilterText.setTextColor(containerView.resources.getColor(R.color.colorAccent))
        containerView.background = AppCompatResources.getDrawable(binding.root.context,R.drawable.epg_button_background_active)
    }

    internal fun unfocus(){
        binding.epgFilterText.setTextColor(containerView.resources.getColor(R.color.inactiveFilterText))
        containerView.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.epg_button_background)
    }
}
