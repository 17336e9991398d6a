/*
 * Binds one home-screen category to a horizontal rail. Each bind builds a fresh ItemsAssetAdapter
 * from the injected use cases, sets the section title and submits the elements to show. Filter,
 * subscription and my-apps categories that have prebuilt elements are submitted as they are, each
 * with its own title handling, and return early. Any other category has its assets converted to
 * media assets and cut to the configured page size, with a more tile appended when a MORE element
 * exists or the page size is reached. Scroll state is read from and written to the inner list's
 * layout manager.
 */
package com.normevik.holders.rails

import android.os.Parcelable
import android.view.View
import com.normevik.R
import com.normevik.common.enforceSingleScrollDirection
import com.normevik.databinding.ItemHomeNestedBinding
import com.normevik.skin.UISkinMobileManager
import com.normevik.ui.rails.ItemsAssetAdapter
import com.normevik.ui.rails.RailsAdapter
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.channel.toMediaAsset
import com.galnevex.common.domain.home.categories.Category
import com.galnevex.common.domain.home.categories.FilterCategory
import com.galnevex.common.domain.home.categories.MyAppsCategory
import com.galnevex.common.domain.home.categories.SubscriptionCategory
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase

class RailsAssetViewHolder(
    private val binding: ItemHomeNestedBinding,
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val railsAssetInterface: RailsAdapter.RailsAssetInterface,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val skinManager: UISkinMobileManager,
) : RailsViewHolder(binding.root) {

    /**
     * Replaced on every bind, so it is set only once bindCategory has run; reading it earlier
     * throws.
     */
    private lateinit var adapter: ItemsAssetAdapter

    override fun bindCategory(category: Category) {

        adapter = ItemsAssetAdapter(
            getExtraInfoUseCase,
            getChannelScheduleUseCase,
            getCurrentProgramsUseCase,
            category,
            railsAssetInterface,
            skinManager,
            clientConfigurationProvider
        )
        binding.nestedView.adapter = adapter
        binding.nestedView.isNestedScrollingEnabled = false

        //the horizontal rail sits inside a vertical scroll; keep only one scroll direction active at a time.
        binding.nestedView.enforceSingleScrollDirection()

        binding.nestedTitle2.text = category.title
        binding.nestedTitle2.visibility =
            if (category.title.isNotEmpty()) View.VISIBLE else View.GONE

        // Filter categories always hide the title, even when the lines above made it visible.
        if(category is FilterCategory && category.abstractMediaElements.isNotEmpty()){
            binding.nestedTitle2.visibility = View.GONE
            adapter.submitList(category.abstractMediaElements)
            return
        }

        if(category is SubscriptionCategory && category.abstractMediaElements.isNotEmpty()){
            try {
                // the title is used as the name of a string resource
                binding.nestedTitle2.setText(
                    binding.root.context.resources.getIdentifier(
                        category.title, "string", binding.root.context.packageName
                    )
                )
            }catch (e: Exception){
                // getIdentifier gives 0 when no string resource has that name, and setText then
                // throws, so the raw title is shown instead.
                binding.nestedTitle2.text = category.title
            }
            binding.nestedTitle2.visibility = if (category.title.isNotEmpty()) View.VISIBLE else View.GONE
            adapter.submitList(category.abstractMediaElements)
            return
        }
        if(category is MyAppsCategory && category.abstractMediaElements.isNotEmpty()){
            adapter.submitList(category.abstractMediaElements)
            return
        }


        // Apps-and-games blocks start from an empty list, which passes both trimming branches
        // untouched, so the rail is submitted empty.
        var list: MutableList<AbstractMediaElement> = if (category.blockElementType == BlockElementTypes.APPS_AND_GAMES) {
            mutableListOf<AbstractMediaElement>()
        } else {
            category.assets.map {
                it.toMediaAsset()
            }.toMutableList()
        }

        // A null setting falls back to 15; a zero or negative value turns off trimming in the
        // branch without a MORE element.
        val paginationCount =
            clientConfigurationProvider.paginationCount ?: 15 // Amount of items to show

        val containsMore = list.any { it.typeAsset == "MORE" }

        if (containsMore) {
            //handle a more element that is not at the end of the assets:
            //everything from the more element on is dropped and a new more element is appended
            val moveIndex = list.indexOfFirst {
                it.typeAsset == "MORE"
            }
            // The new tile takes its filter from the first converted element, which is the MORE
            // element itself when MORE comes first.
            val moreItem = AbstractMediaElement.getMoreAsset(
                binding.root.context.packageName, binding.root.context.getString(R.string.more_asset_id_string),
                category.title, category.id, list.first().selectedFilter
            )
            moreItem.externalAssetId = list[moveIndex].externalAssetId

            //cut the list at the more element or at the allowed amount of assets, whichever comes first
            list = if(moveIndex < paginationCount || paginationCount < 0) {
                list.subList(0, moveIndex)
            }else{
                list.subList(0, paginationCount)
            }
            list.add(moreItem)
        } else if (list.size >= paginationCount && paginationCount > 0 && category.blockElementType != BlockElementTypes.APPS_AND_GAMES) {
            if(category.blockElementType != BlockElementTypes.TAG_KIDS && !category.uri.contains("GetHouseholdSubscriptions")) {
                //when using the "kids filter tag" or "GetHouseholdSubscriptions" we don't want to display the more tile
                list = list.subList(0, paginationCount)
                // Unlike the tile built for MORE, this one also carries the first raw asset's type
                // as subtype and the category's layout.
                val moreItem = AbstractMediaElement.getMoreAsset(
                    binding.root.context.packageName,
                    binding.root.context.getString(R.string.more_asset_id_string),
                    category.title,
                    category.id,
                    list.first().selectedFilter,
                    subtype = category.assets.firstOrNull()?.type
                ).apply { layout = category.layout }
                list.add(moreItem)
            }
        }
        adapter.submitList(list)
    }

    /**
     * Null when the list has no layout manager yet; restoring then does nothing.
     */
    override fun getSavedState(): Parcelable? = binding.nestedView.layoutManager?.onSaveInstanceState()

    override fun setSavedState(parcelable: Parcelable?) {
        binding.nestedView.layoutManager?.onRestoreInstanceState(parcelable)
    }
}
