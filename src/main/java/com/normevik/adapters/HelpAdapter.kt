/*
 * Creates rows for SectionSettings entries, pairing a fresh HolderSettingBinding with the click
 * callback in a HelpSettingHolder; the adapter keeps no state of its own beyond that callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderSettingBinding
import com.normevik.holders.HelpSettingHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.settings.SectionSettings

class HelpAdapter(private val onItemClick: (SectionSettings) -> Unit) :
    BaseRecyclerAdapter<SectionSettings, HelpSettingHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): HelpSettingHolder {
        val binding = HolderSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpSettingHolder(onItemClick, binding)
    }
}
