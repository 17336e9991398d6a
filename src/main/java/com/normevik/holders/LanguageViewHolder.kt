/*
 * Binds one language option as a radio-button row, and the caller's callback receives the item's
 * value on click. The language reported by the injected ProvideLocale decides whether the row is
 * checked, and that checked state then picks the row background, both computed only inside bind.
 */
package com.normevik.holders

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.normevik.R
import com.normevik.databinding.HolderLanguageBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.ProvideLocale
import com.galnevex.common.domain.settings.SectionSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class LanguageViewHolder(
    private val ctx: Context,
    private val onLanguageClick: (String) -> Unit,
    private val binding: HolderLanguageBinding
) : BaseViewHolder<SectionSettings>(binding.root), KoinComponent {

    /**
     * Resolved lazily through Koin, so the lookup happens on first use in bind, not at
     * construction.
     */
    private val provideLocale by inject<ProvideLocale>()

    override fun bind(item: SectionSettings) {
        val context = binding.root.context
        val lang = provideLocale.getLanguage(context)

        with(binding.radioButton) {
            tag = item.title
            // When ProvideLocale reports no language, the row whose value is "pt" is the one shown
            // as checked.
            isChecked = item.value == (lang ?: "pt")

            text = item.title.getCurrentLanguage(
                provideLocale.getLanguage(context) ?: Locale.getDefault().language,
                clientConfigurationProvider.defaultLanguage
            )
            setTextColor(ctx.resources.getColor(R.color.white))

            setOnClickListener {
                onLanguageClick(item.value)
            }
        }

        // Must follow the isChecked assignment above, because the background mirrors that state
        // and would show the old value otherwise.
        binding.holderLayout.background = if (binding.radioButton.isChecked) {
            AppCompatResources.getDrawable(ctx, R.drawable.shape_language_selected)
        } else {
            AppCompatResources.getDrawable(ctx, R.drawable.shape_holder_setting)
        }
    }
}
