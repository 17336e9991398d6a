/*
 * Binds one EPG quick filter to a button whose taps pass that filter to the supplied callback and
 * whose selected state mirrors the filter's flag.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderEpgQuickFilterBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.channel.EpgFilter
import org.koin.core.component.KoinComponent

class QuickFilterHolder(private val binding: HolderEpgQuickFilterBinding, private val onClick: (epgFilter: EpgFilter) -> Unit) :
  BaseViewHolder<EpgFilter>(binding.root), KoinComponent {

  companion object {
    const val FAVOURITES = "FAVOURITES"
  }

  override fun bind(item: EpgFilter) {
    binding.filterButton.setOnClickListener {
      onClick(item)
    }
    binding.filterButton.isSelected = item.selected

    // The FAVOURITES filter shows an icon with a spoken description, while other filters show
    // their title and clear the description so a recycled button keeps none.
    if (item.name == FAVOURITES) {
      binding.filterButton.contentDescription = binding.root.resources.getString(R.string.FAVOURITE_CHANNELS)
      binding.filterButton.setIcon(R.drawable.ic_filter_fav)
    } else {
      binding.filterButton.contentDescription = null
      binding.filterButton.setText(item.title)
    }
  }
}
