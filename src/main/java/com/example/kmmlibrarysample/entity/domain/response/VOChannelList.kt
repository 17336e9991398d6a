/*
 * Wraps a metadata block and a channel list as an ApiResponse, and narrows that list from a
 * comma-separated string of name|value pairs. filterBy first rewrites the string using the cached
 * "ghost" setting and the Controller store stack. It then applies each recognized pair in turn,
 * replacing response with a filtered copy and setting Controller.ghostFilters along the way.
 * Because response itself is reassigned, repeated calls narrow the list further.
 */
package com.example.kmmlibrarysample.entity.domain.response

import com.example.kmmlibrarysample.FilterType
import com.example.kmmlibrarysample.entity.domain.common.VOChannel
import com.example.kmmlibrarysample.entity.domain.common.VOMetadata
import com.example.kmmlibrarysample.extension.getFilterType
import com.example.kmmlibrarysample.helper.CacheStorage
import com.example.kmmlibrarysample.helper.Controller
import kotlinx.serialization.Serializable

@Serializable
data class VOChannelList(
    override var metadata: VOMetadata,
    var response: List<VOChannel>
): ApiResponse() {
    /**
     * An empty string skips every step and returns the list unchanged. Example: with cache "ghost"
     * set to "false" and an empty store stack, "hd|true" becomes "hd|true,ghost|false", keeping
     * only non-ghost channels whose quality contains "ReachHD".
     */
    fun filterBy(filters: String):ApiResponse{
        // Hide ghost channels unless forced or enabled in the cache
        var appliedFilters = if(filters != "" && (!filters.contains("forceGhost") )  && CacheStorage.get("ghost") == "false"){
            if(filters.contains("ghost|true")){
                filters.replace("ghost|true", "ghost|false")
            }else{
                "$filters,ghost|false"
            }
        }else filters

        // The store filter text is appended with no separator added here, and only for a non-empty
        // caller string.
        appliedFilters = if(filters != "" && !Controller.storeIdStack.isEmpty()){
            "${appliedFilters}${Controller.storeFilter}"
        }else appliedFilters

        if(filters != ""){
            // Every recognized pair must carry a value after "|", since index 1 is read.
            appliedFilters.split(",").forEach { filter ->
                val filterList = filter.split("|")
                when
                {
                    filterList[0].getFilterType() == FilterType.Ghost -> {
                        // Any value other than "true" hides ghost channels, and
                        // Controller.ghostFilters records which case ran.
                        if(filterList[1] != "true"){
                            response = response.filter { it.isGhostChannel == false }
                            Controller.ghostFilters = true
                        }else{
                            Controller.ghostFilters = false
                        }

                    }
                    filterList[0].getFilterType() == FilterType.Hd -> {
                        // Only "true" acts here, and channels with a null quality are dropped.
                        if(filterList[1] == "true"){
                            response = response.filter {
                                it.quality?.contains("ReachHD") ?: false
                            }
                        }
                    }
                    filterList[0].getFilterType() == FilterType.Sd -> {
                        // Only "false" acts here, and a null quality counts as not SD, so that
                        // channel is kept.
                        if(filterList[1] == "false"){
                            // Hiding SD leaves ghost channels to the ghost filter.
                            response =  response.filter {
                                (it.quality?.contains("ReachSD") != true)
                            }
                        }
                    }
                    filterList[0].getFilterType() == FilterType.Subscribed -> {
                        // A null isSubcribed keeps the channel, so only channels explicitly false
                        // are removed.
                        if(filterList[1] ==  "false"){
                            response = response.filter {
                                it.isSubcribed ?: true
                            }

                        }
                    }
                    filterList[0].getFilterType() == FilterType.ChannelsIds -> {
                        // The value holds ";"-separated entries, and a channel is kept if any
                        // entry matches it.
                        var filterChannelIds = filterList[1].split(";")
                        response = response.filter { it ->
                                filterChannelIds.any { filter ->
                                    if(filter.contains("-")) {
                                        // Entries containing "-" are compared with the id text and
                                        // all others with the number. For example, "5;a-b" keeps
                                        // number 5 or id "a-b".
                                        filter == it.id.toString()
                                    } else {
                                        filter == it.number.toString()
                                    }
                                }
                        }
                    }
                    filterList[0].getFilterType() == FilterType.StoreId -> {
                        // Channels with a null localizedStoresIds are kept.
                        response = response.filter { it ->
                                it.localizedStoresIds?.contains(filterList[1]) ?: true
                        }
                    }
                    else -> {}
                }

            }
        }


        // Returns the receiver itself, now holding the narrowed list.
        return this
    }

}
