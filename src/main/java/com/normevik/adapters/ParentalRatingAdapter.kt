/*
 * Creates radio-button rows for a list of parental ratings. Each row's allowedL button is styled
 * once at creation. The row is then wrapped in a ParentalRatingViewHolder, which receives the
 * click callback, defaultValue and setDefaultButton as they stand when that holder is built.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import com.normevik.StylesUtils
import com.normevik.databinding.RadioButtonLayoutBinding
import com.normevik.holders.ParentalRatingViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.rating.ParentalRating
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ParentalRatingAdapter(
    private val onItemClick: (ParentalRating, RadioButton, Int) -> Unit,
    private var defaultValue: String?,
    private var setDefaultButton: (button: RadioButton) -> Unit,
    var pressedPosition: Int?,
) :
    BaseRecyclerAdapter<ParentalRating, BaseViewHolder<in ParentalRating>>(), KoinComponent {

    val styles: StylesUtils by inject()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<in ParentalRating> {
        val binding = RadioButtonLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        styles.applyStyleRadioButton(binding.allowedL)
        // defaultValue is passed by reference at creation. If the field is later reassigned,
        // holders built earlier still hold the old value.
        return ParentalRatingViewHolder(
            onItemClick,
            defaultValue,
            setDefaultButton,
            binding
        )
    }

}
