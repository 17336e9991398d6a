/*
 * Renders a settings list where each item's value string picks one of three row layouts: a
 * checkbox toggle, a read-only text row, or a regular clickable row. getItemViewType maps each
 * item to a type constant, and onCreateViewHolder builds the matching holder. Every holder gets
 * the shared separator style, but only the toggle and regular holders get the click callback.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.AccountConfigBinding
import com.normevik.databinding.CheckboxSettingBinding
import com.normevik.databinding.HolderSettingTextBinding
import com.normevik.holders.accountSettings.AccountConfigToggleViewHolder
import com.normevik.holders.accountSettings.AccountConfigViewHolder
import com.normevik.holders.accountSettings.AccountTextInfoViewHolder
import com.normevik.interfaces.ViewSeparatorInterface
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.settings.SectionSettings

class CustomAccountConfigAdapter(
    private val separatorType: ViewSeparatorInterface.SeparatorType,
    private val onItemClick: (SectionSettings) -> Unit
    ) :
    BaseRecyclerAdapter<SectionSettings, BaseViewHolder<in SectionSettings>>() {

    /**
     * These are the view type ids returned by getItemViewType and matched in onCreateViewHolder,
     * and they only need to differ from each other.
     */
    private val TYPE_TOGGLE = 1
    private val TYPE_USERNAME = 2
    private val TYPE_REGULAR = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SectionSettings> {
        return when (viewType) {
            TYPE_TOGGLE -> AccountConfigToggleViewHolder(onItemClick, separatorType, binding = CheckboxSettingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // Text info rows are built without onItemClick, so these rows take no click callback.
            TYPE_USERNAME -> AccountTextInfoViewHolder(HolderSettingTextBinding.inflate(LayoutInflater.from(parent.context), parent, false), separatorType)
            else -> AccountConfigViewHolder(onItemClick, separatorType, AccountConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } as BaseViewHolder<SectionSettings>
    }

    /**
     * For example, an item whose value is "DOWNLOAD_WIFI" gets TYPE_TOGGLE and a checkbox row,
     * while "USERNAME" gets a text row. Any other value, including one not listed here, falls back
     * to TYPE_REGULAR.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].value) {
            "PLAYBACK_WIFI",
            "DOWNLOAD_WIFI",
            "WIFI" -> TYPE_TOGGLE
            "HOUSEHOLD_ID",
            "USERNAME" -> TYPE_USERNAME
            else -> TYPE_REGULAR
        }
    }
}
