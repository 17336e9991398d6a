/*
 * Creates radio-button rows for a list of playback option strings. Each row's button is
 * right-aligned in right-to-left contexts and styled through the injected StylesUtils. It is then
 * wrapped in a PlaybackOptionsViewHolder with the click callback and the adapter's single
 * category.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevik.StylesUtils
import com.normevik.databinding.HolderPlaybackOptionsBinding
import com.normevik.holders.PlaybackOptionsViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.RTLUtilsInterface
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The category is fixed per adapter, so every holder it creates gets the same value.
 */
class PlaybackOptionsAdapter(private val onLanguageClicked: (String) -> Unit, private val category: String) : BaseRecyclerAdapter<String, BaseViewHolder<in String>>(), KoinComponent {

    val styles: StylesUtils by inject()
    private val rtlUtils: RTLUtilsInterface by inject()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<in String> {
        val binding = HolderPlaybackOptionsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // This check runs only when a holder is created. Recycled rows keep whichever alignment
        // they were given then.
        if (rtlUtils.isRTL(parent.context)) {
            binding.radioButton.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        }

        styles.applyStyleRadioButton(binding.radioButton)

        return PlaybackOptionsViewHolder(
            onLanguageClicked,
            category,
            binding,
        )
    }
}
