/*
 * Binds a settings section row: the section title in the device language, the section's stored
 * preference shown as a language name, and taps on the content passed to onSectionClick.
 */
package com.normevik.holders

import com.normevik.databinding.HolderPlaybackOptionsCategoryBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class PlaybackOptionsCategoryViewHolder(
    private val onSectionClick: (SectionSettings) -> Unit,
    private val preferences: PreferenceService,
    private val binding: HolderPlaybackOptionsCategoryBinding
) : BaseViewHolder<SectionSettings>(binding.root), KoinComponent {

    /**
     * Koin resolves it lazily, on its first use in bind.
     */
    val provideLocale: ProvideLocale by inject()

    override fun bind(item: SectionSettings) {
        binding.sectionTitle.text = item.title.getCurrentLanguage(
            Locale.getDefault().language,
            clientConfigurationProvider.getDefaultLanguage()
        )
        // The section name is the preference key; a null name or an absent value each fall back to
        // an empty string, so the label lookup always gets a non-null argument.
        val language =
            preferences.getPreference(item.name ?: "") ?: ""
        binding.settingTitle.text =
            provideLocale.mapToLanguageString(binding.root.context, language)

        binding.settingContent.setOnClickListener {
            onSectionClick(item)
        }
    }
}
