package com.normevik.holders.accountSettings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.normevik.StylesUtils
import com.normevik.databinding.CheckboxSettingBinding
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.show
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale

/**
 * Row with a switch bound to a stored boolean preference; a click reports the item back with its
 * name replaced by the switch state.
 */
class AccountConfigToggleViewHolder(
    private val onItemClick: (SectionSettings) -> Unit,
    private val separatorType: ViewSeparatorInterface.SeparatorType,
    private val defaultState: Boolean = false,
    private val binding: CheckboxSettingBinding
) : BaseViewHolder<SectionSettings>(binding.root), ViewSeparatorInterface, KoinComponent {

    private val styles: StylesUtils by inject()

    private val preferences: PreferenceService by inject { parametersOf(binding.root.context) }

    override fun bind(item: SectionSettings) = with(binding) {
        if (!clientConfigurationProvider.hasTintedBackgroundColorOnSettings()) {
            root.background = ColorDrawable(Color.TRANSPARENT)
        }

        useSeparator(separatorType)
        settingTitle.text = item.title.getCurrentLanguage(Locale.getDefault().language, clientConfigurationProvider.getDefaultLanguage())

        // Any value other than "DOWNLOAD_WIFI" reads the "PLAYBACK_WIFI" key; defaultState applies
        // when nothing is stored.
        settingSwitch.isChecked =
            preferences.getPreference(
                if (item.value == "DOWNLOAD_WIFI") "DOWNLOAD_WIFI" else "PLAYBACK_WIFI",
                defaultState
            )

        // The switch has already flipped when the click fires, so the copy carries the new state
        // as "true" or "false" in its name and keeps the preference key in its value.
        settingSwitch.setOnClickListener { onItemClick.invoke(item.copy(name = settingSwitch.isChecked.toString())) }
    }

    /**
     * Each branch sets both separators, since the view may be recycled from another row.
     */
    override fun useSeparator(type: ViewSeparatorInterface.SeparatorType) {
        when (type) {
            ViewSeparatorInterface.SeparatorType.TOP -> {
                binding.separator.show()
                binding.bottomSeparator.hide()
            }

            ViewSeparatorInterface.SeparatorType.BOTTOM -> {
                binding.separator.hide()
                binding.bottomSeparator.show()
            }

            ViewSeparatorInterface.SeparatorType.BOTH -> {
                binding.bottomSeparator.show()
                binding.separator.show()
            }

            ViewSeparatorInterface.SeparatorType.NONE -> {
                binding.bottomSeparator.hide()
                binding.separator.hide()
            }

            else -> {}
        }
    }
}
