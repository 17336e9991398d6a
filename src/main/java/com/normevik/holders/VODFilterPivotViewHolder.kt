/*
 * Renders one filter option (pivot) in a category's list. Bind sets the label and reports clicks
 * with the holder's adapter position. When the pivot is selected the label is styled heavy and
 * accent-coloured, otherwise medium and white.
 */
package com.normevik.holders

import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.normevik.R
import com.normevik.databinding.HolderDialogVodFilterPivotBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.vod.VodFilterCategoryItem

class VODFilterPivotViewHolder(
    private val binding: HolderDialogVodFilterPivotBinding,
    private val onClick: (VodFilterCategoryItem, Int) -> Unit
) : BaseViewHolder<VodFilterCategoryItem>(binding.root) {


    override fun bind(item: VodFilterCategoryItem) {
        binding.root.setOnClickListener {
            // The position is read when the click happens, not at bind time, so it reflects later
            // moves of this row.
            onClick.invoke(item, absoluteAdapterPosition)
        }

        // set default value
        binding.pivotLabel.text = item.name

        // adjust if selected
        setSelection(item.isSelected)
    }

    /**
     * Both branches set the font and the colour, so a recycled view never keeps the previous
     * pivot's styling.
     */
    private fun setSelection(isSelected: Boolean) {
        if(isSelected){
            binding.pivotLabel.apply {
                typeface = getFont(R.font.font_heavy)
                setTextColor(resources.getColor(R.color.colorAccent))
            }
        }else{
            binding.pivotLabel.apply {
                typeface = getFont(R.font.font_medium)
                setTextColor(resources.getColor(R.color.white))
            }
        }
    }

    /**
     * If the font fails to load this returns null, and the label falls back to the default
     * typeface instead of throwing during bind.
     */
    private fun getFont(font : Int): Typeface? {
        return try {
            ResourcesCompat.getFont(binding.root.context, font)
        } catch (e : Exception) {
            null
        }
    }

}
