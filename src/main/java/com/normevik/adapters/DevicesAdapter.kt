/*
 * Lists devices in either a compact or a detailed layout, and the choice applies to the whole list
 * rather than to single items. Once detailed mode is on, getItemViewType returns
 * DETAILED_VIEW_TYPE for every row. onCreateViewHolder then builds DetailedDeviceViewHolder, which
 * is the only holder that gets the rename callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderDeviceBinding
import com.normevik.databinding.HolderDeviceDetailedBinding
import com.normevik.holders.DetailedDeviceViewHolder
import com.normevik.holders.DeviceViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.device.DeviceItem

class DevicesAdapter(
    private val onItemClicked: (DeviceItem) -> Unit,
    private val preferenceService: PreferenceService,
    private val onUpdateName: (DeviceItem, String) -> Unit,
) : BaseRecyclerAdapter<DeviceItem, DeviceViewHolder>() {
    /**
     * Nothing in this class sets it back to false, so detailed mode stays on once it is enabled.
     */
    private var detailed_layout = false
    private val DETAILED_VIEW_TYPE = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return when (viewType) {
            DETAILED_VIEW_TYPE -> {
                DetailedDeviceViewHolder(
                    onItemClicked,
                    preferenceService,
                    onUpdateName,
                    HolderDeviceDetailedBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                )
            }
            else -> {
                // The compact holder receives the inflated root view rather than the binding.
                DeviceViewHolder(
                    onItemClicked,
                    preferenceService,
                    HolderDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
                )
            }
        }
    }

    /**
     * notifyDataSetChanged makes every row rebind and ask for its view type again, which switches
     * the visible rows to the detailed holder.
     */
    fun setDetailedLayout() {
        detailed_layout = true
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        if (detailed_layout) return DETAILED_VIEW_TYPE
        return 0
    }
}
