/*
 * Binds a general settings row: a localized title, an icon chosen from the setting's name, and a
 * click on the whole row that passes the setting to onItemClick.
 */
package com.normevik.holders

import androidx.annotation.DrawableRes
import com.normevik.R
import com.normevik.databinding.HolderSettingBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.extensions.ifNullOrEmpty
import com.galnevex.common.domain.settings.Settings
import java.util.Locale
import org.koin.core.component.KoinComponent

class SettingsViewHolder(
    private val onItemClick: (Settings) -> Unit,
    private val binding: HolderSettingBinding
) : BaseViewHolder<Settings>(binding.root), KoinComponent {

    override fun bind(item: Settings) {
        // ifNullOrEmpty is given item.title.en, the English title, as the fallback for a null or
        // empty result from getCurrentLanguage.
        binding.settingTitle.text = item.title.getCurrentLanguage(Locale.getDefault().language,clientConfigurationProvider.getDefaultLanguage()).ifNullOrEmpty(item.title.en)
        binding.settingIcon.setImageResource(mapTypeToDrawable(item.name))
        binding.root.setOnClickListener {
            onItemClick(item)
        }
    }

    /**
     * Names must match exactly and case-sensitively, so "login", an empty name or any unlisted
     * name gets the generic ic_settings icon. A new setting type needs its own branch here to get
     * a specific icon.
     */
    @DrawableRes
    private fun mapTypeToDrawable(type: String): Int = when (type) {
        "LOGIN" -> R.drawable.ic_login
        "REGISTER" -> R.drawable.ic_sign_up
        "FAQ" -> R.drawable.ic_chat
        "HELP" -> R.drawable.ic_mail
        "INFO" -> R.drawable.ic_info
        "FAVOURITE_CHANNELS" -> R.drawable.ic_favourites
        "ACCOUNT_CONFIG" -> R.drawable.ic_edit
        "PROFILES" -> R.drawable.ic_user_acc
        "DEVICES" -> R.drawable.ic_devices
        "LOGOUT" -> R.drawable.ic_logout
        "LANGUAGES" -> R.drawable.ic_language
        else -> R.drawable.ic_settings
    }


}
