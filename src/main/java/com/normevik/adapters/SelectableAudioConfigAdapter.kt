/*
 * Shows a list of locale codes as selectable rows with one marked as chosen. Each holder compares
 * its item with the adapter's shared selected value to pick the row styling, the check icon and
 * whether the row can be clicked. Clicking an unselected row stores it as selected, rebinds every
 * row through notifyDataSetChanged, and then reports the code to onItemClick.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevik.R
import com.normevik.StylesUtils
import com.normevik.databinding.HolderSelectableBinding
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.styles.AppResource
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelectableAudioConfigAdapter(
    private var selected: String,
    private val onItemClick: (setting: String) -> Unit
) : BaseRecyclerAdapter<String, SelectableAudioConfigAdapter.SelectableAudioConfigHolder>(), KoinComponent {
    val styles: StylesUtils by inject()
    val appResource: AppResource by inject()

    /**
     * Replaces the chosen code and redraws all rows, because both the old and the new selected row
     * need restyling. It is called by the click handler below and can also be called from outside.
     */
    fun setSelected(selected: String) {
        this.selected = selected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableAudioConfigHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HolderSelectableBinding.inflate(layoutInflater, parent, false)

        return SelectableAudioConfigHolder(binding)
    }

    inner class SelectableAudioConfigHolder(private val binding: HolderSelectableBinding) : BaseViewHolder<String>(binding.root) {
        override fun bind(item: String) {
            if (selected == item) {
                styles.applyStyleConstraintSelected(binding.holderSeparableLayout)
                if (!styles.isBackgroundAccentColorEnabled()) {
                    binding.settingTitle.setTextColor(
                        appResource.getColor(containerView.context.getString(R.string.colorAccent))
                    )
                }
                binding.checkedIcon.visibility = View.VISIBLE
                // The selected row gets no click listener, so tapping it again neither rebinds nor
                // calls onItemClick. Clearing the listener also drops one left over from when this
                // recycled view showed an unselected row.
                binding.root.setOnClickListener(null)
            } else {
                styles.applyStyleConstraintDefault(binding.holderSeparableLayout)
                if (!styles.isBackgroundAccentColorEnabled()) {
                    binding.settingTitle.setTextColor(
                        appResource.getColor(containerView.context.getString(R.string.white))
                    )
                }
                binding.checkedIcon.visibility = View.GONE

                binding.root.setOnClickListener {
                    setSelected(item)
                    onItemClick(item)
                }
            }

            // The item is used as a language tag and shown as its display name in the device's
            // default locale, with the first letter upper-cased. For example, "en" under an
            // English default locale shows "English".
            val locale = Locale(item)
            binding.settingTitle.text =
                locale.getDisplayName(Locale.getDefault()).capitalize()
        }
    }
}
