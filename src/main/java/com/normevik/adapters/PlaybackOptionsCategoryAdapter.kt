/*
 * Builds category rows for a recycler list of SectionSettings items. There is one view type, and
 * each row is inflated from the category holder layout and handed to a
 * PlaybackOptionsCategoryViewHolder along with the preference service and the click callback fixed
 * at construction.
 */
package com.normevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.normevik.databinding.HolderPlaybackOptionsCategoryBinding
import com.normevik.holders.PlaybackOptionsCategoryViewHolder
import com.normevik.platform.BaseRecyclerAdapter
import com.normevik.platform.BaseViewHolder
import com.galnevex.common.domain.PreferenceService
import com.galnevex.common.domain.settings.SectionSettings

class PlaybackOptionsCategoryAdapter(
    private val preferences: PreferenceService,
    private val onSectionClick:(SectionSettings)->Unit
) : BaseRecyclerAdapter<SectionSettings, BaseViewHolder<in SectionSettings>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SectionSettings> {

        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because the recycler attaches the row itself; the parent is passed
        // so the layout params resolve.
        val binding = HolderPlaybackOptionsCategoryBinding.inflate(inflater, parent, false)

        return PlaybackOptionsCategoryViewHolder(onSectionClick, preferences, binding)

    }



}
