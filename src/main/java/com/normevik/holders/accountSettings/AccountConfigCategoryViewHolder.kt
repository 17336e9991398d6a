/*
 * Shows one account-settings category as a header plus a nested list of its sections. bind picks
 * the header text from the category, builds a new CustomAccountConfigAdapter and attaches it to
 * the inner RecyclerView. The adapter's click callback switches on each section's value string:
 * PIN entries run a ParentalRatingCheck that navigates on success, Wi-Fi entries store a Boolean
 * preference, and other known values navigate or call a constructor callback. A value that matches
 * no branch does nothing.
 */
package com.normevik.holders.accountSettings

import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.activities.ActivityBase
import com.normevik.adapters.CustomAccountConfigAdapter
import com.normevik.databinding.HolderAccountConfigCategoryBinding
import com.normevik.fragments.AccountSettingsFragmentDirections
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseViewHolder
import com.normevik.utils.ParentalRatingCheck
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.PinOptionType
import com.galnevex.common.domain.settings.SettingsAccountCategory
import org.koin.core.component.KoinComponent
import timber.log.Timber

class AccountConfigCategoryViewHolder(
    private val onChangePasswordClick: () -> Unit,
    private val preferences: PreferenceService,
    private val binding: HolderAccountConfigCategoryBinding,
    private val onWifiPlaybackClick: () -> Unit
) : BaseViewHolder<SettingsAccountCategory>(binding.root), KoinComponent {

    private lateinit var viewAdapter: CustomAccountConfigAdapter

    override fun bind(item: SettingsAccountCategory) {
        // Reset first, because a recycled holder may have been hidden by the MY_ACCOUNT branch
        // below.
        binding.category.visibility = View.VISIBLE

        binding.category.text = with(binding.root.resources) {
            when (item.name) {
                SettingsAccountCategory.SettingCategory.MY_ACCOUNT -> {
                    // When the client has no My Account subcategory, the header is hidden, but its
                    // text is still assigned.
                    if (!clientConfigurationProvider.hasMyAccountSubCategoryOnAccountSettings())
                    {
                        binding.category.visibility = View.GONE
                    }
                    getString(R.string.my_account)
                }
                SettingsAccountCategory.SettingCategory.PARENTAL_CONTROL -> getString(
                    R.string.parental_control
                )
                SettingsAccountCategory.SettingCategory.INTERNET_SETTINGS -> getString(R.string.internet_settings)
                SettingsAccountCategory.SettingCategory.OTHER -> getString(R.string.others)
            }
        }

        // A new adapter is built on every bind, so its callback always captures this holder's
        // current binding.
        viewAdapter =
            CustomAccountConfigAdapter(ViewSeparatorInterface.SeparatorType.BOTTOM) { section ->
                when (section.value) {
                    "MODIFY_PIN", "MODIFY_ADULT_PIN" -> {
                        // Resolved once and captured by both callbacks below, so the check and the
                        // screen it navigates to use the same PIN type.
                        val pinType = getPinType(section.value)
                        // The hosting context must be an ActivityBase, or the cast throws a
                        // ClassCastException.
                        ParentalRatingCheck(
                            lifecycleOwner = binding.root.context as ActivityBase<*>,
                            onValueChanged = {
                                Timber.d("AccountConfigCategoryViewHolder_OnValueChanged")
                                if (clientConfigurationProvider.hasCustomPinEditFragment())
                                {
                                    // The custom edit screen receives pinType. The fixed fallback
                                    // action at 126 passes no arguments, so it receives no PIN
                                    // type.
                                    val action = AccountSettingsFragmentDirections.actionNavaccountSettingsToProfilePinEdition(
                                        null,
                                        binding.root.resources.getString(R.string.account_configuration_title),
                                        pinType
                                    )
                                    binding.root.findNavController().navigate(action)
                                }else{
                                    binding.root.findNavController().navigate(R.id.action_account_settings_to_modifyPinFragment)
                                }

                            },
                            newPinNeeded = {
                                Timber.d("AccountConfigCategoryViewHolder_NewPinNeeded")
                                val action = AccountSettingsFragmentDirections.actionNavaccountSettingsToProfilePinEdition(
                                    null,
                                    binding.root.resources.getString(R.string.account_configuration_title),
                                    pinType,
                                    true
                                )
                                binding.root.findNavController().navigate(action)
                            }
                        )
                            .checkRating(0, changeConfig = true, view = containerView, context = containerView.context, type = pinType)
                    }
                    "WIFI" -> {
                        // "WIFI" and "PLAYBACK_WIFI" write the same key. The section name becomes
                        // true only when it reads "true", ignoring case; for example, "yes" stores
                        // false.
                        preferences.savePreference(
                            "PLAYBACK_WIFI",
                            section.name.toBoolean()
                        )
                        onWifiPlaybackClick()
                    }
                    "PLAYBACK_WIFI" -> {
                        preferences.savePreference(
                            "PLAYBACK_WIFI",
                            section.name.toBoolean()
                        )
                        onWifiPlaybackClick()
                    }
                    "DOWNLOAD_WIFI" -> {
                        // Stored without notifying anyone, unlike the playback setting.
                        preferences.savePreference(
                            "DOWNLOAD_WIFI",
                            section.name.toBoolean()
                        )
                    }
                    "CHANGE_PASSWORD" -> {
                        onChangePasswordClick()
                    }
                    "PARENTAL_RATING" -> {
                        binding.root.findNavController()
                            .navigate(R.id.action_from_account_to_parental_rating)
                    }
                    "AUDIO_LANGUAGE" -> {
                        binding.root.findNavController().navigate(R.id.action_to_audio_config)
                    }
                    "SYSTEM_INFORMATION" -> {
                        binding.root.findNavController()
                            .navigate(R.id.action_from_account_to_system_info)
                    }
                }
            }
        // A fresh mutable copy of the sections is handed over, so the adapter does not share the
        // category's own list.
        viewAdapter.setItems(item.settings.sections.toMutableList())
        binding.categorySettings.apply {
            // Declares that item changes do not change the RecyclerView's own size, so it can skip
            // relayout of itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(binding.categorySettings.context)
            adapter = viewAdapter
        }
    }

    /**
     * Maps a section value to a PIN type: only "MODIFY_ADULT_PIN" gives ADULT_PIN, and
     * "MODIFY_PIN" or anything else gives PARENTAL_PIN.
     */
    private fun getPinType(sectionType: String): PinOptionType {
        return if (sectionType == "MODIFY_ADULT_PIN") {
            PinOptionType.ADULT_PIN
        } else if (sectionType == "MODIFY_PIN") {
            PinOptionType.PARENTAL_PIN
        } else {
            PinOptionType.PARENTAL_PIN
        }
    }
}
