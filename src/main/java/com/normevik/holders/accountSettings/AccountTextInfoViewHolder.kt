/*
 * Shows a settings row with a title and a read-only value, where two marker values in item.value
 * make the row read its text from stored preferences instead of the item. bind first clears the
 * background unless tinted settings backgrounds are configured and applies the fixed separator
 * style. It then picks the title and value from item.value. Preferences are resolved through Koin
 * on first use, and useSeparator maps the separator type onto the two separator views.
 */
package com.normevik.holders.accountSettings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.normevik.R
import com.normevik.databinding.HolderSettingTextBinding
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.show
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class AccountTextInfoViewHolder(
    private val binding: HolderSettingTextBinding,
    private val separatorType: ViewSeparatorInterface.SeparatorType
) : BaseViewHolder<SectionSettings>(binding.root), ViewSeparatorInterface , KoinComponent {

    /**
     * Injected without parameters, so lookups go through whatever PreferenceService Koin provides
     * by default.
     */
    private val preferences: PreferenceService by inject()

    override fun bind(item: SectionSettings): Unit = with(binding){
        if (!clientConfigurationProvider.hasTintedBackgroundColorOnSettings()) {
            root.background = ColorDrawable(Color.TRANSPARENT)
        }

        useSeparator(separatorType)
        // Default title, overwritten below for "HOUSEHOLD_ID" and "USERNAME"; other values keep
        // item.name and show item.value in settingValue.
        settingTitle.text = item.name

        when (item.value) {
            "HOUSEHOLD_ID" -> {
                // The app name string is uppercased and suffixed, so an app name of "Player" gives
                // the title "PLAYER ID".
                settingTitle.text = root.context.getString(R.string.app_name).uppercase() + " ID"
                // This read passes no default value, unlike the username read below.
                settingValue.text = preferences.getPreference(PreferenceService.HOUSEHOLD_EXTERNAL_ID)
            }
            "USERNAME" -> {
                settingTitle.text = item.title.getCurrentLanguage(Locale.getDefault().language, clientConfigurationProvider.getDefaultLanguage())
                // An empty string is passed as the default for the username lookup.
                settingValue.text = preferences.getPreference(PreferenceService.USERNAME, "")
            }
            else -> {
                // Any other value is shown as stored, beside the item.name title set above.
                settingValue.text = item.value
            }
        }
    }

    override fun useSeparator(type: ViewSeparatorInterface.SeparatorType) {
        // TOP shows only the upper separator and BOTTOM only the lower one, while BOTH and NONE
        // show or hide both; any other type leaves the views as they were.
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
