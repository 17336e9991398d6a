/*
 * Binds one language option of a preference category as a radio row, checked when it equals the
 * category's stored preference and labelled with a readable language name; a tap redraws the list
 * and reports the option.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderPlaybackOptionsBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PlaybackOptionsViewHolder(
    private val onLanguageClick: (String) -> Unit,
    private val category: String,
    private val binding: HolderPlaybackOptionsBinding,
) : BaseViewHolder<String>(binding.root), KoinComponent {

    private val preferenceService:PreferenceService by inject()
    private val provideLocale:ProvideLocale by inject()


    override fun bind(item: String) {

        val preference = preferenceService.getPreference(category)

        binding.radioButton.isChecked = item == preference
        binding.radioButton.text = provideLocale.mapToLanguageString(binding.radioButton.context, item)
        binding.radioButton.setTextColor(binding.radioButton.resources.getColor(R.color.white,binding.radioButton.context.theme))



        // When the holder is not attached to an adapter, bindingAdapter is null and only the
        // callback runs.
        binding.radioButton.setOnClickListener {
            bindingAdapter?.notifyDataSetChanged()
            onLanguageClick(item)
        }


        // Reads the checked state set above, so it must stay after that assignment.
        binding.holderLayout.background = if (binding.radioButton.isChecked){
            binding.holderLayout.context.getDrawable(R.drawable.shape_language_selected)
        }else{
            binding.holderLayout.context.getDrawable(R.drawable.shape_holder_setting)

        }


    }
}
