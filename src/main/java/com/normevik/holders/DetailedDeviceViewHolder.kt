/*
 * Binds a device row with icon, name and an activation-date line. It reuses the parent's icon
 * mapping, but its bind replaces the parent's and does not call it, so no action label or click
 * handling is set up here.
 */
package com.normevik.holders

import com.normevik.R
import com.normevik.databinding.HolderDeviceDetailedBinding
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.device.DeviceItem

class DetailedDeviceViewHolder(
    onItemClick: (item: DeviceItem) -> Unit,
    preferenceService: PreferenceService,
    onUpdateName: (item: DeviceItem, str: String) -> Unit,
    private val binding: HolderDeviceDetailedBinding
) : DeviceViewHolder(onItemClick, preferenceService, binding.root) {
    /**
     * Reads views through the binding instead of findViewById lookups.
     */
    override fun bind(item: DeviceItem) {
        binding.deviceIcon.setImageResource(mapTypeToDrawable(item.type))
        binding.deviceTitle.text = item.name
        val date = item.parserDate
        if (date != null) {
            binding.activatedDate.text = containerView.resources.getString(R.string.activated_at, date)
        } else {
            // Cleared explicitly so a recycled row that showed a date does not keep it.
            binding.activatedDate.text = ""
        }
    }
}
