/*
 * Shows settings categories with a single row layout. The class does not override getItemViewType,
 * so every item gets an AccountConfigCategoryViewHolder. Each holder is given the preferences and
 * both click callbacks.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderAccountConfigCategoryBinding
import com.normevik.holders.accountSettings.AccountConfigCategoryViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.SettingsAccountCategory

internal class AccountConfigCategoryAdapter(
    private val preferences: PreferenceService,
    private val onChangePasswordClick: () -> Unit,
    private val onWifiPlaybackClick: () -> Unit
) : BaseRecyclerAdapter<SettingsAccountCategory, BaseViewHolder<SettingsAccountCategory>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<SettingsAccountCategory> {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = HolderAccountConfigCategoryBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // The arguments are positional. Swapping the two () -> Unit callbacks would still compile,
        // but it would send taps to the wrong action.
        return AccountConfigCategoryViewHolder(
            onChangePasswordClick,
            preferences,
            binding,
            onWifiPlaybackClick
        )
    }
}
