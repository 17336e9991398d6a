/*
 * Binds one parental rating as a radio row, passing the rating, its button and the adapter
 * position to the caller on click, and marks the default row.
 */
package com.normevik.holders

import android.widget.RadioButton
import com.normevik.databinding.RadioButtonLayoutBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.rating.ParentalRating
import com.galnevex.common.domain.settings.ParentalRatingTypeValues

class ParentalRatingViewHolder(
    private val onItemClick: (ParentalRating, RadioButton, Int) -> Unit,
    private var defaultValue: String?,
    private var setDefaultButton: (RadioButton) -> Unit,
    private val binding: RadioButtonLayoutBinding
) : BaseViewHolder<ParentalRating>(binding.root) {

    override fun bind(item: ParentalRating) {

        binding.apply {
            allowedL.text = item.name
            root.setOnClickListener {
                // Position is read when the click happens, so it reflects where the row sits at
                // that moment.
                onItemClick(item, allowedL, absoluteAdapterPosition)
            }
        }

        checkIsDefaultButton(item)
    }

    private fun checkIsDefaultButton(item: ParentalRating) {
        binding.apply {
        // With no stored default, the DEFAULT-type rating is chosen. Otherwise the level must
        // match as text, so level 12 matches "12". Every other row is explicitly unchecked, which
        // clears checks left on recycled views.
        if (defaultValue == null && item.type == ParentalRatingTypeValues.DEFAULT
            || item.level.toString() == defaultValue
        ) {
            setDefaultButton(allowedL)
        } else allowedL.isChecked = false
        }
    }

}
