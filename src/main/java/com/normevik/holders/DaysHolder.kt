/*
 * Shows one day label as text and switches it between a focused and an unfocused look. The
 * injected styles decide which look is used: a checked/unchecked text color with an underline, or
 * fixed white text on a focus/unfocus background color. bind only sets the text, so colors and
 * underline left on a recycled view stay until focus or unfocus runs again.
 */
package com.normevik.holders

import android.view.View
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderDaysBinding
import com.normevik.platform.BaseViewHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DaysHolder(private val binding: HolderDaysBinding) : BaseViewHolder<String>(binding.root), KoinComponent {

    /**
     * Resolved through Koin on first access, not when the holder is built.
     */
    val styles: StylesUtils by inject()

    override fun bind(item: String) {
        binding.dayText.text = item
    }

    /**
     * Shows the underline in both branches; the style flag only picks between the checked color
     * and white text on the focus background.
     */
    fun focus() {
        if (!styles.isApplyEPGDaysStyleEnabled()) {
            binding.dayText.setTextColor(styles.applyCheckedColor())
            binding.underlineView.visibility = View.VISIBLE
        } else {
            val context = itemView.context
            context.resources.getString(R.string.white)
            binding.dayText.setTextColor(context.resources.getColor(R.color.white))
            binding.root.setBackgroundColor(context.resources.getColor(R.color.focus))
            binding.underlineView.visibility = View.VISIBLE
        }
    }

    /**
     * Mirrors focus, hiding the underline; in the styled branch the text color resource comes from
     * styles.getTextColorDays() instead of a fixed color.
     */
    fun unfocus() {
        if (!styles.isApplyEPGDaysStyleEnabled()) {
            binding.dayText.setTextColor(styles.applyNotCheckedColor())
            binding.underlineView.visibility = View.GONE
        } else {
            val context = itemView.context
            context.resources.getString(R.string.white)
            binding.dayText.setTextColor(context.resources.getColor(styles.getTextColorDays()))
            binding.root.setBackgroundColor(context.resources.getColor(R.color.unfocus))
            binding.underlineView.visibility = View.GONE
        }
    }
}
