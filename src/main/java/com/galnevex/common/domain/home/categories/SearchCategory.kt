/*
 * Groups mixed search results into typed categories and picks a capped set of suggestions from
 * them. iAssetListToSearchCategoryList sorts a flat IAsset list into SearchCategory objects by
 * concrete type, live-VOD flag and program type. generateSuggestions then reads that category list
 * by SearchType and returns at most SUGGESTION_TOTAL_COUNT assets. loadImagesFromChannels works on
 * a single category and copies channel artwork onto its live assets in place.
 */
package com.galnevex.common.domain.home.categories

import com.galnevex.common.domain.capitalizeFirst
import com.galnevex.common.domain.cast.AssetCast
import com.galnevex.common.domain.channel.AssetLive
import com.galnevex.common.domain.channel.AssetVod
import com.galnevex.common.domain.channel.IAsset
import com.galnevex.common.domain.channel.ProgramType

/**
 * Every Category field except assets is fixed to an empty value, with hasMoreItems false, so only
 * the mutable searchType tells search categories apart.
 */
class SearchCategory(
    var searchType: SearchType,
    assets: MutableList<IAsset>,
) :
    Category(
        id = "",
        title = "",
        uri = "",
        includeChannelIds = emptyList(),
        excludeChannelIds = emptyList(),
        assets = assets,
        hasMoreItems = false
    ) {

    enum class SearchType() {
        LIVE_CHANNELS,
        LIVE_EVENTS,
        PAST_EVENTS,
        FUTURE_EVENTS,
        RECORDINGS,
        VOD,
        CAST_AND_CREW,
        MOST_WATCHED_TRENDING
    }


        companion object {
            const val SUGGESTION_TOTAL_COUNT = 10
            const val SUGGESTION_PROGRAMS_COUNT = 3
            const val SUGGESTION_VOD_COUNT = 4
            const val SUGGESTION_CAST_AND_CREW_COUNT = 3

            /**
             * Categories are appended in this order: VOD, LIVE_CHANNELS, PAST_EVENTS,
             * FUTURE_EVENTS, LIVE_EVENTS, then CAST_AND_CREW, each only when non-empty.
             * PAST_EVENTS is the exception: it is always present, because recordings are either
             * merged into it or added as a new category after LIVE_EVENTS. The filters are
             * independent, so one asset can land in several categories. Example: an empty input
             * returns one empty PAST_EVENTS category.
             */
            fun iAssetListToSearchCategoryList(assetList: List<IAsset>): List<SearchCategory> {

                val list = mutableListOf<SearchCategory>()

                // Vod Asset
                val assetListVod = assetList.filterIsInstance<AssetVod>()

                // The check counts only AssetVod items kept here; those with assetIsLiveVod true are left out
                // here and picked up by the recordings step below.
                if (assetListVod.any { it.assetIsLiveVod == false }) {
                    list.add(SearchCategory(SearchType.VOD, assetListVod.filter { it.assetIsLiveVod == false }.toMutableList()))
                }


                // Live Channels
                val assetListLiveChannels =
                    assetList.filterIsInstance<AssetLive>().filter { it.events.isEmpty() }
                // An AssetLive with no events counts as a channel. toSet drops entries equal to
                // one already kept and keeps first-seen order.
                if (assetListLiveChannels.isNotEmpty()) {
                    list.add(
                        SearchCategory(
                            SearchType.LIVE_CHANNELS,
                            assetListLiveChannels.toSet().toMutableList()
                        )
                    )
                }

                // Live Events
                // PAST EVENTS
                val assetListPastEvents =
                    assetList.filterIsInstance<AssetLive>()
                        .filter { it.program?.programType == ProgramType.PAST }
                // A null program never equals PAST, so live assets without a program are skipped
                // here and in the two filters below.
                if (assetListPastEvents.isNotEmpty()) {
                    list.add(
                        SearchCategory(
                            SearchType.PAST_EVENTS,
                            assetListPastEvents.toSet().toMutableList()
                        )
                    )
                }

                // FUTURE EVENTS
                val assetListFutureEvents =
                    assetList.filterIsInstance<AssetLive>()
                        .filter { it.program?.programType == ProgramType.FUTURE }
                if (assetListFutureEvents.isNotEmpty()) {
                    list.add(
                        SearchCategory(
                            SearchType.FUTURE_EVENTS,
                            assetListFutureEvents.toSet().toMutableList()
                        )
                    )
                }

                // LIVE NOW
                val assetListLiveEvents =
                    assetList.filterIsInstance<AssetLive>()
                        .filter { it.program?.programType == ProgramType.LIVE }
                // Matches are copied with typeAsset set to LIVE, so the input assets keep their
                // own value. Duplicates are removed after the copy.
                if (assetListLiveEvents.isNotEmpty()) {
                    list.add(
                        SearchCategory(
                            SearchType.LIVE_EVENTS,
                            assetListLiveEvents.map { it.copy(typeAsset = "LIVE") }.toSet()
                                .toMutableList()
                        )
                    )
                }

                // RECORDINGS
                val recordings = assetList.filter { it.assetIsLiveVod == true }.toMutableList()

                // Recordings take any asset type flagged assetIsLiveVod, including the VOD items
                // held back above.
                val pastEvents =
                    list.firstOrNull { it.searchType == SearchType.PAST_EVENTS }

                // When PAST_EVENTS exists, recordings are added after its past programs without
                // removing duplicates.
                if (pastEvents != null) {
                    pastEvents.assets.addAll(recordings)
                } else {
                    list.add(SearchCategory(SearchType.PAST_EVENTS, recordings))
                }

                // CAST AND CREW
                assetList.filterIsInstance<AssetCast>().let {
                    if (it.isNotEmpty()) {
                        list.add(SearchCategory(SearchType.CAST_AND_CREW, it.toMutableList()))
                    }
                }

                return list
            }

            /**
             * Generate suggestions
             */
            fun generateSuggestions(it: List<SearchCategory>): List<IAsset> {

                var assets: MutableList<IAsset> = mutableListOf()

                // There are two passes. First, VOD, PAST_EVENTS and CAST_AND_CREW each give up to
                // their own quota of 4, 3 and 3 from the first category of that type. Then
                // whatever is left of the 10 goes, in the same order, to later items of those
                // categories. Example: VOD has 10 items, past events 1 and cast none. The first
                // pass takes 4+1+0, which leaves 5, so VOD can get up to 5 more.
                var totalCounter = SUGGESTION_TOTAL_COUNT
                val counterList = listOf(
                    SearchType.VOD to SUGGESTION_VOD_COUNT,
                    SearchType.PAST_EVENTS to SUGGESTION_PROGRAMS_COUNT,
                    SearchType.CAST_AND_CREW to SUGGESTION_CAST_AND_CREW_COUNT,
                )
                // There is one bucket per counterList entry at the same index, so the result lists
                // VOD, then past events, then cast.
                val assetLists: List<MutableList<IAsset>> = counterList.map { mutableListOf() }

                // Iterate through counterList get assets from it list based on index and add it to the assetsList (assetLists)
                counterList.forEachIndexed setCategoryEachAsset@{ index, (type, counter) ->
                    val category = it.firstOrNull { it.searchType == type }
                    category?.assets?.let {
                        // take returns fewer items when a category is short. A missing category
                        // leaves its whole quota to the second pass.
                        assetLists[index].addAll(it.take(counter))
                    }

                    // Subtract from total counter
                    totalCounter -= assetLists[index].size
                }

                // Make sure that totalCounter is positive
                // compare assetLists[x] values with assets with same type
                // if same then remove from list

                // Add assets to the assets list
                counterList.forEachIndexed { index, (type, _) ->
                    if (totalCounter > 0) {
                        var percentageAssets: List<IAsset> = emptyList()
                        val category = it.firstOrNull { it.searchType == type }
                        // drop skips exactly the first-pass picks, since those were the first
                        // items of this list. Titles are compared only with those picks, so the
                        // new items may still share titles with each other.
                        category?.assets?.let { list ->
                            // filter remove duplicate titles (ignoring the case of the first letter)
                            // filter remove the asset that is already in assetLists[index]
                            percentageAssets =
                                list.drop(assetLists[index].size).filter { new ->
                                    assetLists[index].none { old -> old.titleAsset.capitalizeFirst() == new.titleAsset.capitalizeFirst() }
                                }.take(totalCounter)
                            assetLists[index].addAll(percentageAssets)
                        }
                        totalCounter -= percentageAssets.size
                    }
                }

                // merge all assetLists into one Iasset list
                assetLists.forEach {
                    assets.addAll(it)
                }

                return assets
            }
        }

        fun loadImagesFromChannels(
            fullChannelList: List<AssetLive>) {
                // Each live asset's imageResources is changed in place. The list built by map is
                // not used.
                assets.filterIsInstance<AssetLive>().map { assetLive ->
                    assetLive.imageResources.also {
                        // Matching compares this asset's id with the channel's idAsset, and the
                        // first match wins.
                        val channelLive = fullChannelList.firstOrNull { assetLive.id == it.idAsset }
                        // With no matching channel, both images become an empty string, which
                        // overwrites any earlier value.
                        it.channelLogoImage = channelLive?.imageResources?.channelLogoImage ?: ""
                        it.channelImage = channelLive?.imageResources?.channelImage ?: ""
                    }
                }
            }
}
