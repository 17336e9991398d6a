/*
 * Renders one hour label of a time list, converting it to US format when the client configuration
 * asks for it.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderHoursBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.DateUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class HoursHolder(
    private val binding: HolderHoursBinding
) : BaseViewHolder<String>(binding.root),
    KoinComponent {

    val styles by inject<StylesUtils>()

    override fun bind(item: String) {
        binding.hourText.text =
            if (clientConfigurationProvider.hasUSTimeFormat()) DateUtils.changeToUSFormat(item)
            else item

        // The success colour background is applied only when the EPG days style is enabled;
        // otherwise the background is left untouched.
        if (styles.isApplyEPGDaysStyleEnabled()) {
            val context = itemView.context
            val color = context.resources.getString(R.string.white).run {
                context.resources.getColor(R.color.colorSuccess)
            }
            containerView.setBackgroundColor(color)
        }
    }
}
