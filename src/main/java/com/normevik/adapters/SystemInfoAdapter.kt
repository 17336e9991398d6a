/*
 * Shows system information as rows built from pairs of strings. Every holder is created from its
 * inflated binding and the single PreferenceService passed in at construction.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderSystemInfoBinding
import com.normevik.holders.SystemInfoHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.galnevex.common.domain.PreferenceService
import kotlin.Pair

class SystemInfoAdapter(
    private val preferences: PreferenceService
) : BaseRecyclerAdapter<Pair<String, String>, SystemInfoHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemInfoHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = HolderSystemInfoBinding.inflate(layoutInflater, parent, false)

        return SystemInfoHolder(binding, preferences)
    }
}
