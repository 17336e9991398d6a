/*
 * Shows one environment Resource as a radio button. The button is checked when its id equals the
 * id of the environment stored in the injected PreferenceService. Only unchecked rows react to
 * clicks, and the background drawable follows the checked state.
 */
package com.normevik.holders

import android.content.Context
import com.normevik.R
import com.normevik.databinding.HolderEnvironmentBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.Resource
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EnvironmentViewHolder(
    private val ctx: Context,
    private val onEnvironmentClick: (Resource) -> Unit,
    private val binding: HolderEnvironmentBinding
) : BaseViewHolder<Resource>(binding.root!!), KoinComponent {
    /**
     * Injected lazily through Koin; it is read on every bind, so the checked state follows the
     * stored environment.
     */
    private val preferenceService : PreferenceService by inject()
    override fun bind(item: Resource) {
        val actualEnvironment = preferenceService.environment
        binding.radioButton.tag = item.id
        binding.radioButton.isChecked = item.id == actualEnvironment?.id
        binding.radioButton.text = item.id
        binding.radioButton.setTextColor(ctx.resources.getColor(R.color.white))

        // A RadioButton checks itself on click before the listener runs. Resetting it to false
        // undoes that, so the row does not look selected until a later bind reads the stored
        // environment.
        if (!binding.radioButton.isChecked) {
            binding.radioButton.setOnClickListener {
                binding.radioButton.isChecked = false
                onEnvironmentClick(item)
            }
        } else {
            // Clears any listener from a recycled unchecked row, so tapping the already selected
            // environment does nothing.
            binding.radioButton.setOnClickListener(null)
        }
        binding.holderLayout.background = if (binding.radioButton.isChecked) {
            ctx.getDrawable(R.drawable.shape_language_selected)
        } else {
            ctx.getDrawable(R.drawable.shape_holder_setting)
        }
    }
}
