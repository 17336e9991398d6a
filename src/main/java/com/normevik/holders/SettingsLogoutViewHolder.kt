/*
 * Binds the logout settings row by resolving its title from the device language and the configured
 * default language, and reports a tap anywhere on the row through onItemClick.
 */
package com.normevik.holders

import com.normevik.databinding.HolderSettingLogoutBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.Settings
import java.util.Locale
import org.koin.core.component.KoinComponent

class SettingsLogoutViewHolder(
    private val onItemClick: (Settings) -> Unit,
    private val binding: HolderSettingLogoutBinding
) : BaseViewHolder<Settings>(binding.root), KoinComponent {
    override fun bind(item: Settings) {
        binding.settingTitle.text = item.title.getCurrentLanguage(
            Locale.getDefault().language,
            clientConfigurationProvider.getDefaultLanguage()
        )
        binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

}
