/*
 * Shows the stored username as the title of a settings row, taking the text from the Koin-injected
 * PreferenceService rather than from the bound SectionSettings item.
 */
package com.normevik.holders

import com.normevik.databinding.HolderUsernameBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UsernameInfoViewHolder(private val binding: HolderUsernameBinding) :
    BaseViewHolder<SectionSettings>(binding.root), KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the first bind performs the lookup.
     */
    private val preferences: PreferenceService by inject()

    override fun bind(item: SectionSettings) {
        binding.settingTitle.text = preferences.getPreference(PreferenceService.USERNAME)
    }
}
