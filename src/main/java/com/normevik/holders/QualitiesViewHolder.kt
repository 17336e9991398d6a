/*
 * Shows an HD or SD icon for a quality string; any other string leaves the image view as it was.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderQualityBinding
import com.normevik.platform.BaseViewHolder

class QualitiesViewHolder(val binding: HolderQualityBinding) : BaseViewHolder<String>(binding.root) {
  override fun bind(item: String) {
    when (item) {
      "HD", "ReachHD" -> binding.qualityImageView.setImageResource(R.drawable.ic_quality_hd)
      "SD", "ReachSD" -> binding.qualityImageView.setImageResource(R.drawable.ic_quality_sd)
    }
  }
}
