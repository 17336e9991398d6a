/*
 * Builds settings rows in three layouts and picks the layout from each item's name.
 * getItemViewType maps a Settings name to one of the type constants, and onCreateViewHolder
 * inflates the matching binding and holder. All holders share the same onItemClick, and only the
 * toggle holder also receives checkStatus.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.CheckboxSettingBinding
import com.normevik.databinding.HolderSettingBinding
import com.normevik.databinding.HolderSettingLogoutBinding
import com.normevik.holders.SettingToggleViewHolder
import com.normevik.holders.SettingsLogoutViewHolder
import com.normevik.holders.SettingsViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.Settings

class SettingsAdapter(
    private val checkStatus: Boolean?,
    private val onItemClick: (settings: Settings) -> Unit
) : BaseRecyclerAdapter<Settings, BaseViewHolder<Settings>>() {
    private val TYPE_TOGGLE = 1
    private val TYPE_REGULAR = 2
    private val TYPE_REGULAR_LOGOUT = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Settings> {
        return if (viewType == TYPE_TOGGLE) {
            val binding = CheckboxSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SettingToggleViewHolder(onItemClick, binding, checkStatus)
        } else if (viewType == TYPE_REGULAR_LOGOUT) {
            val binding = HolderSettingLogoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SettingsLogoutViewHolder(onItemClick, binding)
        } else {
            val binding = HolderSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            SettingsViewHolder(onItemClick, binding)
        }
    }

    /**
     * Names must match exactly. "WIFI" gives the toggle row and "LOGOUT" gives the logout row. Any
     * other name, including a different case such as "wifi", falls through to the regular row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItems()[position].name) {
            "WIFI" -> TYPE_TOGGLE
            "LOGOUT" -> TYPE_REGULAR_LOGOUT
            else -> TYPE_REGULAR
        }
    }
}
