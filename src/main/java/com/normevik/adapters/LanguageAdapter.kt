/*
 * Builds the row views for a language picker list. Each row inflates a HolderLanguageBinding and
 * right-aligns its radio button text when the parent context is right-to-left. It then styles the
 * button through the injected StylesUtils and wraps it in a LanguageViewHolder that carries the
 * constructor context and click callback.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevik.StylesUtils
import com.normevik.databinding.HolderLanguageBinding
import com.normevik.holders.LanguageViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.RTLUtilsInterface
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LanguageAdapter(
    private val ctx: Context,
    private val onLanguageClicked: (String) -> Unit,
) : BaseRecyclerAdapter<SectionSettings, LanguageViewHolder>(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, which here is the first onCreateViewHolder call.
     */
    val styles: StylesUtils by inject()
    private val rtlUtils: RTLUtilsInterface by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = HolderLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The alignment is only set at creation, and recycled holders keep it. Left-to-right rows
        // keep the layout's own alignment.
        if (rtlUtils.isRTL(parent.context)) {
            binding.radioButton.textAlignment = View.TEXT_ALIGNMENT_VIEW_END
        }

        styles.applyStyleRadioButton(binding.radioButton)

        return LanguageViewHolder(
            ctx,
            onLanguageClicked,
            binding,
        )
    }
}
