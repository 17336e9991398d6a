/*
 * Binds a settings section to a row with a localized title and an icon, and reports the section to
 * onItemClick when the row is tapped.
 */
package com.normevik.holders

import android.annotation.SuppressLint
import com.normevik.R
import com.normevik.databinding.HolderSettingBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import java.util.Locale

class HelpSettingHolder(
    private val onItemClick: (SectionSettings) -> Unit,
    private val binding: HolderSettingBinding
) : BaseViewHolder<SectionSettings>(binding.root),
    KoinComponent {

    @SuppressLint("SetTextI18n")
    override fun bind(item: SectionSettings) {
        // The title text is chosen by passing the device's language code together with the
        // configured default language.
        binding.settingTitle.text =
            item.title.getCurrentLanguage(
                Locale.getDefault().language,
                clientConfigurationProvider.defaultLanguage
            )
        binding.settingIcon.setImageResource(item.name.mapTypeToDrawable())
        containerView.setOnClickListener {
            onItemClick(item)
        }
    }

    /**
     * Matches the section name exactly and case-sensitively: "EMAIL" gives the mail icon, while
     * "email", any other value or null gives ic_user_acc.
     */
    private fun String?.mapTypeToDrawable(): Int =
        when (this) {
            "WHATSAPP" -> R.drawable.ic_whatsapp
            "CHAT" -> R.drawable.ic_chat
            "EMAIL" -> R.drawable.ic_mail
            "FACEBOOK" -> R.drawable.ic_facebook
            "TWITTER" -> R.drawable.ic_twitter
            "INSTAGRAM" -> R.drawable.ic_instagram
            else -> R.drawable.ic_user_acc
        }
}
