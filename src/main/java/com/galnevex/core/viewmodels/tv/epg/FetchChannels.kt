/*
 * Builds a channel filter for the EPG view model and starts the channels-with-favourites use case,
 * whose handlers post results or ERROR back to the view model.
 */
package com.galnevex.core.viewmodels.tv.epg

import com.galnevex.common.domain.channel.ChannelFilter
import com.galnevex.common.domain.cms.DevicesTypes

internal suspend fun EpgViewModel.fetchChannels(
    filterMultipleType: List<String>?,
    isFavourites: Boolean,
    filterType: String
) {
    // A non-null multi-type list takes precedence over filterType, and only that branch passes
    // isFavourites as isSettingSection; both branches set isATV when the device type is Android
    // TV.
    val channelsFilter = when {
        filterMultipleType != null -> {
            ChannelFilter(isSettingSection = isFavourites,
                    isATV = this@fetchChannels.clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV).convertFiltersMultipleFilters(filterMultipleType)
        }
        else -> ChannelFilter(isATV = this@fetchChannels.clientConfigurationProvider.deviceType == DevicesTypes.DEVICE_ANDROID_TV).convertFilters(filterType)
    }
    // isFavourites also goes to the success handler, which then keeps only favourite channels.
    getChannelsWithFavouritesUseCase(channelsFilter, GetChannelsSuccessHandler(this@fetchChannels, isFavourites), GetChannelsErrorHandler(this))
}
