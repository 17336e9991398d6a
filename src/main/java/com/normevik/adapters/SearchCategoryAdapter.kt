/*
 * Lists search result categories, one row per SearchCategory. Each row is bound through a
 * SearchCategoryViewHolder that receives the click callback, the three use cases, the
 * configuration provider and the context. The DiffUtil callback in the companion lets the base
 * adapter match categories by searchType and judge content changes from the asset count and first
 * asset id alone.
 */
package com.normevik.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import com.normevik.databinding.ItemSearchCategoryBinding
import com.normevik.holders.SearchCategoryViewHolder
import com.normevik.platform.BaseLifecycleRecyclerAdapter
import com.normevik.platform.BaseRailsViewHolder
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase

class SearchCategoryAdapter(
    private val onItemClick: (AbstractMediaElement) -> Unit,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val context: Context
) : BaseLifecycleRecyclerAdapter<SearchCategory, SearchCategoryViewHolder>(differ) {

    companion object {
        /**
         * searchType values are compared through their string forms, so two categories whose types
         * print the same text count as the same item.
         */
        private var differ = object : DiffUtil.ItemCallback<SearchCategory>() {
            override fun areItemsTheSame(
                oldItem: SearchCategory,
                newItem: SearchCategory
            ): Boolean = oldItem.searchType.toString() == newItem.searchType.toString()

            // Only called for categories that areItemsTheSame matched, and both assets lists must
            // be non-empty because first() throws on an empty list. Example: asset ids [a, b, c]
            // and [a, x, y] count as unchanged, because the counts (3) and first ids (a) match.
            override fun areContentsTheSame(
                oldItem: SearchCategory,
                newItem: SearchCategory
            ): Boolean = oldItem.assets.size == newItem.assets.size &&
                    oldItem.assets.first().idAsset == newItem.assets.first().idAsset
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchCategoryViewHolder {
        val binding = ItemSearchCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchCategoryViewHolder(getExtraInfoUseCase, getChannelScheduleUseCase, getCurrentProgramsUseCase, onItemClick,binding, clientConfigurationProvider, context)
    }

    /**
     * Adds nothing to the base binding; all work happens in super.customOnBindViewHolder.
     */
    override fun customOnBindViewHolder(holder: SearchCategoryViewHolder, position: Int) {
        super.customOnBindViewHolder(holder, position)
    }
}
