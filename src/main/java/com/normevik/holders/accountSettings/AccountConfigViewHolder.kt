/*
 * Binds a settings row that shows a localized title and hands the whole item back through the
 * click callback. bind clears the background to transparent unless the client configuration asks
 * for a tinted settings background. It then applies the separator style fixed at construction,
 * sets the title from the device language with the configured default language also passed, and
 * attaches the listener.
 */
package com.normevik.holders.accountSettings

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.normevik.databinding.AccountConfigBinding
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.hide
import com.galnevex.common.domain.show
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import java.util.Locale

class AccountConfigViewHolder(
    private val onItemClick: (SectionSettings) -> Unit,
    private val separatorType: ViewSeparatorInterface.SeparatorType,
    private val binding: AccountConfigBinding
) : BaseViewHolder<SectionSettings>(binding.root), ViewSeparatorInterface, KoinComponent {

    override fun bind(item: SectionSettings) = with(binding) {
        // When tinting is configured nothing is set here, so the row keeps the background from its
        // layout.
        if (!clientConfigurationProvider.hasTintedBackgroundColorOnSettings()) {
            root.background = ColorDrawable(Color.TRANSPARENT)
        }

        useSeparator(separatorType)
        settingTitle.text = item.title.getCurrentLanguage(Locale.getDefault().language, clientConfigurationProvider.getDefaultLanguage())
        // The listener is replaced on every bind, so a recycled row reports only the item it was
        // last bound to.
        root.setOnClickListener { onItemClick(item) }
    }

    override fun useSeparator(type: ViewSeparatorInterface.SeparatorType) {
        // TOP shows only the upper separator and BOTTOM only the lower one, while BOTH and NONE
        // show or hide both; any other type leaves visibility unchanged.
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
