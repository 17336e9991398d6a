/*
 * Binds a settings row that shows the setting's localized title and, beside it, the label for the
 * parental rating currently stored in preferences. Tapping the row hands the setting back through
 * onItemClick.
 */
package com.normevik.holders

import com.normevik.databinding.HolderSettingParentalRatingBinding
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.ParentalRatingUtils
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.SectionSettings
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SettingInfoViewHolder(
    private val onItemClick: (SectionSettings) -> Unit,
    private val binding: HolderSettingParentalRatingBinding
) : BaseViewHolder<SectionSettings>(binding.root), KoinComponent {

    /**
     * Koin resolves this on first access, not when the holder is constructed.
     */
    private val preferences: PreferenceService by inject()

    override fun bind(setting: SectionSettings) {
        binding.settingInfoTitle.text = setting.title.getCurrentLanguage(
            Locale.getDefault().language,
            clientConfigurationProvider.getDefaultLanguage()
        )
        // toInt is reached through a safe call, so a missing preference reaches valToLabel as null
        // rather than failing here.
        binding.allowedRatingSetting.text = ParentalRatingUtils.valToLabel(
            preferences.getPreference(
                PreferenceService.PARENTAL_RATING
            )?.toInt(), containerView.context
        )
        binding.root.setOnClickListener {
            onItemClick(setting)
        }
    }

}
