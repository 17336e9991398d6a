/*
 * Binds a settings row with a switch whose checked state comes from the constructor rather than
 * from the bound setting.
 */
package com.normevik.holders

import com.normevik.StylesUtils
import com.normevik.databinding.CheckboxSettingBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.Settings
import java.util.Locale
import org.koin.core.component.inject

class SettingToggleViewHolder(
    private val onItemClick: (Settings) -> Unit,
    private val binding: CheckboxSettingBinding,
    private val defaultStatus: Boolean?
) : BaseViewHolder<Settings>(binding.root) {

    val styles: StylesUtils by inject()
    override fun bind(setting: Settings) {
        binding.settingTitle.text = setting.title.getCurrentLanguage(
            Locale.getDefault().language,
            clientConfigurationProvider.getDefaultLanguage()
        )
        // A null defaultStatus leaves the switch unchecked, and every item bound to this holder
        // gets the same state.
        binding.settingSwitch.isChecked = defaultStatus ?: false
        // The listener sits on the switch, not the row, and passes only the setting, never the new
        // checked state.
        binding.settingSwitch.setOnClickListener {
            onItemClick(setting)
        }
    }
}
