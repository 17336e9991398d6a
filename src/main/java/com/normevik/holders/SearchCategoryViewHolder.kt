/*
 * Binds one search result category into a titled horizontal rail. bind first sets the header text
 * from the search type. It then sizes the RecyclerView from the configured cards-per-rail count or
 * from a fixed dimension. Next it turns the category's assets into AbstractMediaElement entries
 * capped by the pagination limit, and finally attaches one of two adapters. The
 * enableEventRailsInSearch flag decides which adapter is used, whether buildTitle upper-cases
 * titles, whether a trailing "more" entry is added, and whether the height set earlier is replaced
 * by wrap-content params.
 */
package com.normevik.holders

import android.content.Context
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevik.R
import com.normevik.adapters.AssetAdapter
import com.normevik.adapters.SearchAdapter
import com.normevik.databinding.ItemSearchCategoryBinding
import com.normevik.platform.BaseLifecycleViewHolder
import com.normevik.platform.visible
import com.normevik.utils.DeviceUtils
import com.galnevex.common.domain.ClientConfigurationProvider
import com.galnevex.common.domain.dpToPx
import com.galnevex.common.domain.home.categories.SearchCategory
import com.galnevex.common.domain.home.menu.BlockElementTypes
import com.galnevex.common.domain.media.AbstractMediaElement
import com.galnevex.core.usecases.GetChannelScheduleUseCase
import com.galnevex.core.usecases.GetCurrentProgramsUseCase
import com.galnevex.core.usecases.GetExtraInfoUseCase
import java.util.Locale

/**
 * The three use cases are not called here; they are only handed to each SearchAdapter created in
 * bind.
 */
class SearchCategoryViewHolder(
    private val getExtraInfoUseCase: GetExtraInfoUseCase,
    private val getChannelScheduleUseCase: GetChannelScheduleUseCase,
    private val getCurrentProgramsUseCase: GetCurrentProgramsUseCase,
    private val onItemClick: (AbstractMediaElement) -> Unit,
    private val binding: ItemSearchCategoryBinding,
    private val clientConfigurationProvider: ClientConfigurationProvider,
    private val context: Context
) : BaseLifecycleViewHolder<SearchCategory>(binding.root) {

    override fun bind(item: SearchCategory) {
        // An empty category changes nothing in the view, so the header, rail height and adapter
        // stay as they were.
        if (item.assets.isEmpty()) {
            return
        }

        val resources = binding.root.resources

        binding.categoryMobile.visible(true)
        // Every branch except MOST_WATCHED_TRENDING goes through buildTitle, so only that title is
        // never upper-cased when event rails are off.
        binding.categoryMobile.text = when (item.searchType) {
            SearchCategory.SearchType.LIVE_EVENTS -> {
                buildTitle(resources.getString(R.string.live_events))
            }
            SearchCategory.SearchType.FUTURE_EVENTS -> {
                buildTitle(resources.getString(R.string.future_events))
            }
            SearchCategory.SearchType.PAST_EVENTS -> {
                buildTitle(resources.getString(R.string.past_events))
            }
            SearchCategory.SearchType.LIVE_CHANNELS -> {
                buildTitle(resources.getString(R.string.live_channels))
            }
            SearchCategory.SearchType.VOD -> {
                buildTitle(resources.getString(R.string.vod_content))
            }
            SearchCategory.SearchType.RECORDINGS -> {
                buildTitle(resources.getString(R.string.recordings))
            }
            SearchCategory.SearchType.CAST_AND_CREW -> {
                buildTitle(resources.getString(R.string.cast_and_crew_title))
            }
            SearchCategory.SearchType.MOST_WATCHED_TRENDING -> {
                // The category's own title wins, and the string resource is used only when that
                // title is empty.
                item.title.ifEmpty {
                    resources.getString(R.string.most_watched_trending)
                }
            }
            else -> {
                // Any other type shows the category title as given, still passed through
                // buildTitle.
                buildTitle(item.title)
            }
        }

        // A value of 0.0 selects the fixed dimension heights below, and any other value switches
        // on the card height calculation.
        val verticalItemsInRails = clientConfigurationProvider.fixedVodNumberInRail

        when (item.searchType) {
            SearchCategory.SearchType.LIVE_EVENTS,
            SearchCategory.SearchType.FUTURE_EVENTS,
            SearchCategory.SearchType.PAST_EVENTS,
            SearchCategory.SearchType.VOD -> {
                if (verticalItemsInRails != 0.0) {
                    // The height comes from a 5 dp spacing converted to pixels, the rail count,
                    // the first value of the device bounds and the VOD ratio, and is then
                    // truncated to whole pixels.
                    val singleBoxItemHeight = DeviceUtils.getCardHeight(
                        dpToPx(context, 5),
                        verticalItemsInRails,
                        DeviceUtils.getDeviceBounds(context).first.toInt(),
                        SearchAdapter.VOD_RATIO
                    )

                    binding.recyclerView.layoutParams.height = singleBoxItemHeight.toInt()
                } else {
                    binding.recyclerView.layoutParams.height =
                        resources.getDimension(R.dimen.univision_vod_logo_search_height).toInt()
                }
            }
            // Cast rails use the same calculation with the cast ratio and fall back to a
            // cast-specific dimension.
            SearchCategory.SearchType.CAST_AND_CREW -> {
                if (verticalItemsInRails != 0.0) {
                    val singleBoxItemHeight = DeviceUtils.getCardHeight(
                        dpToPx(context, 5),
                        verticalItemsInRails,
                        DeviceUtils.getDeviceBounds(context).first.toInt(),
                        SearchAdapter.CAST_RATIO
                    )

                    binding.recyclerView.layoutParams.height = singleBoxItemHeight.toInt()
                } else {
                    binding.recyclerView.layoutParams.height =
                        resources.getDimension(R.dimen.cast_logo_search_height).toInt()
                }
            }
            else -> {
                if (verticalItemsInRails != 0.0) {
                    // Here the configured count only switches the calculation on. The count passed
                    // in is 5.2 on tablets and 2.3 otherwise, with the landscape ratio.
                    val singleBoxItemHeight = DeviceUtils.getCardHeight(
                        dpToPx(context, 5),
                        if (DeviceUtils(context).isTablet) 5.2 else 2.3,
                        DeviceUtils.getDeviceBounds(context).first.toInt(),
                        SearchAdapter.LAND_RATIO
                    )

                    binding.recyclerView.layoutParams.height = singleBoxItemHeight.toInt()
                } else {
                    binding.recyclerView.layoutParams.height =
                        resources.getDimension(R.dimen.live_logo_search_height).toInt()
                }
            }
        }

        // limit is one less than the configured page size. For example, paginationCount 10 gives
        // 9, so indices 0 to 8 are kept; with no page size configured it is 15.
        val limit =
            clientConfigurationProvider.paginationCount?.minus(1) ?: 15
        val searchAssets = mutableListOf<AbstractMediaElement>()
        // mapIndexed is used for its side effects: every kept element goes into searchAssets,
        // which is the list the adapters receive.
        val searchItems = item.assets
            .mapIndexed { itemIndex, iAsset ->
                if (itemIndex < limit ||
                    item.searchType == SearchCategory.SearchType.PAST_EVENTS
                ) {
                    val originalElement =
                        AbstractMediaElement.mapIAssetToAbstractMediaElement(iAsset, itemIndex, 0, BlockElementTypes.LIST, "", "")

                    // searchType is copied onto each element so the adapters can tell which
                    // category it came from.
                    originalElement.searchType = item.searchType
                    if (originalElement.searchType == SearchCategory.SearchType.PAST_EVENTS ||
                        originalElement.searchType == SearchCategory.SearchType.FUTURE_EVENTS
                    ) {
                        // For past and future events the asset's program becomes the element's
                        // current event, while other types leave it unset.
                        originalElement.currentEvent = iAsset.program
                    }
                    searchAssets.add(originalElement)
                } else {
                    // Past the pagination limit a single "more" entry replaces the remaining assets
                    if (itemIndex == limit && !clientConfigurationProvider.enableEventRailsInSearch()) {
                        // Only the index equal to limit creates this entry, so later assets are
                        // dropped. With event rails enabled, nothing past the limit is shown and
                        // no entry is added.
                        val moreItem =
                            AbstractMediaElement.getMoreAsset(
                                "",
                                binding.root.context.getString(R.string.more_asset_id_string),
                                binding.root.context.getString(R.string.more_asset_id_string)
                            )

                        moreItem.searchType = item.searchType
                        // typeAsset marks the "more" entry as VOD, CAST, or LIVE for every other
                        // type.
                        moreItem.typeAsset =
                            when (item.searchType) {
                                SearchCategory.SearchType.VOD -> "VOD"
                                SearchCategory.SearchType.CAST_AND_CREW -> "CAST"
                                else -> "LIVE"
                            }
                        searchAssets.add(moreItem)
                    }
                }
            }

        // In event rails mode the header is recoloured and enlarged, and AssetAdapter is used
        // instead of SearchAdapter.
        if (clientConfigurationProvider.enableEventRailsInSearch()) {
            with(binding.categoryMobile) {
                setTextColor(ContextCompat.getColor(context, R.color.darkWhite))
                textSize = 18f
            }

            // The last argument is true only for future and past events. The click callback maps
            // the clicked IAsset back to an AbstractMediaElement before calling onItemClick.
            val rowAdapter =
                AssetAdapter(
                    { iAsset ->
                        onItemClick.invoke(AbstractMediaElement.mapIAssetToAbstractMediaElement(iAsset))
                    },
                    false,
                    true,
                    true,
                    (item.searchType == SearchCategory.SearchType.FUTURE_EVENTS ||
                        item.searchType == SearchCategory.SearchType.PAST_EVENTS)
                )
            // AssetAdapter takes IAssets, so the prepared elements are mapped back before being
            // set.
            rowAdapter.setItems(searchAssets.map { AbstractMediaElement.mapAbstractMediaElementToIAsset(it) }
                .toMutableList())
            binding.recyclerView.adapter = rowAdapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // These new params replace the ones whose height was set above, so in this mode the
            // rail wraps its content and gets a 100 px bottom margin, because setMargins takes
            // pixels.
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 100)
            }

            binding.recyclerView.layoutParams = layoutParams
        } else {
            // Otherwise SearchAdapter gets the use cases and configuration, and it receives the
            // list through submitList.
            val itemSearchAdapter = SearchAdapter(
                binding.root.context,
                onItemClick,
                getExtraInfoUseCase,
                getChannelScheduleUseCase,
                getCurrentProgramsUseCase,
                clientConfigurationProvider
            )
            itemSearchAdapter.submitList(searchAssets)

            binding.recyclerView.adapter = itemSearchAdapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Upper-cases with the default locale only when event rails are off, and otherwise returns the
     * title unchanged.
     */
    private fun buildTitle(title: String): String {
        return if (!clientConfigurationProvider.enableEventRailsInSearch()) {
            title.uppercase(Locale.getDefault())
        } else {
            title
        }
    }
}
