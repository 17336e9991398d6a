/*
 * Binds one label and value row of system information. When the REMOTE_CONTROL_CODE preference is
 * set, taps on the Account ID row drive a counter that saves SHOUlD_SHOW_REMOTE_CONTROL as true.
 */
package com.normevik.holders

import com.normevik.databinding.HolderSystemInfoBinding
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import timber.log.Timber

class SystemInfoHolder(
    private val binding: HolderSystemInfoBinding,
    private val preferences: PreferenceService
) : BaseViewHolder<Pair<String, String>>(binding.root) {

    /**
     * Bind does not reset this, so taps carry over when the holder is rebound.
     */
    private var tapCount = 0
    private val tapRow = "Account ID"
    private val targetCount = 7
    override fun bind(item: Pair<String, String>) {
        // Repeated taps on the account row unlock the remote control option
        if (preferences.getPreference(PreferenceService.REMOTE_CONTROL_CODE, false) && item.first == tapRow) {
            binding.root.setOnClickListener {
                // targetCount - 2 is 5: taps one to five raise tapCount from 0 to 5, and the sixth
                // tap saves the flag and installs an empty listener, so later taps do nothing.
                if (tapCount == targetCount - 2) {
                    Timber.d("SHOULD_SHOW_REMOTE_CONTROL ACTIVATED")
                    preferences.savePreference(PreferenceService.SHOUlD_SHOW_REMOTE_CONTROL, true)
                    it.setOnClickListener {  }
                } else {
                    tapCount++
                }
            }
        } else {
            // Clearing the listener stops a recycled holder from counting taps on rows that are
            // not the account row.
            binding.root.setOnClickListener(null)
        }
        binding.label.text = item.first
        binding.optionValue.text = item.second
    }

}
