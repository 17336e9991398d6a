/*
 * Turns grouped network-show entities into presentation models, one per group in input order. A
 * single shows converter, built once per call, converts each group's shows. Each group's category
 * supplies the name and the sub-category flag. It also supplies the network and category ids that
 * go into the two request argument objects attached to the model.
 */
package com.att.android.uverse.tablet.usecase.ondemand.converters;

import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODCategoryEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkShowsGroupEntity;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkShowsGroupPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;
import java.util.List;

public class VODNetworkShowsGroupedConverter {
    private final ShowStringFormatter showStringFormatter;
    private final QPImageURLProvider qpImageUrlProvider;
    private final ChannelLogoProvider channelLogoProvider;
    private final FavoriteStateProvider favoriteStateProvider;

    public VODNetworkShowsGroupedConverter(ShowStringFormatter showStringFormatter,
                                           QPImageURLProvider qpImageUrlProvider,
                                           ChannelLogoProvider channelLogoProvider,
                                           FavoriteStateProvider favoriteStateProvider) {
        this.showStringFormatter = showStringFormatter;
        this.qpImageUrlProvider = qpImageUrlProvider;
        this.channelLogoProvider = channelLogoProvider;
        this.favoriteStateProvider = favoriteStateProvider;
    }

    public List<VODNetworkShowsGroupPresentationModel> convert(List<VODNetworkShowsGroupEntity> networkShowsGroupAC) {
        // A new VODShowsConverter is built on each convert call from the same four dependencies
        // and shared by every group in that call.
        VODShowsConverter vodShowsConverter = new VODShowsConverter(showStringFormatter, qpImageUrlProvider, channelLogoProvider, favoriteStateProvider);

        // Pre-sized to the input count; a null input list throws NullPointerException here.
        List<VODNetworkShowsGroupPresentationModel> networkShowsGroupUIList = new ArrayList<VODNetworkShowsGroupPresentationModel>(networkShowsGroupAC.size());

        for (VODNetworkShowsGroupEntity networkShowsGroupEntity : networkShowsGroupAC) {
            // getCategory must not return null, because its fields are read right after this.
            VODCategoryEntity networkCategoryEntity = networkShowsGroupEntity.getCategory();

            // Both argument objects carry the same network and category ids. This lets the group
            // open either the flat or the grouped show request for that category.
            VODNetworkShowsGroupPresentationModel networkShowsGroup = new VODNetworkShowsGroupPresentationModel.VODNetworksShowsGroupPresentationModelBuilder()
                    .setCategoryName(networkCategoryEntity.getCategoryName())
                    .setHasCategories(networkCategoryEntity.hasSubCategories())
                    .setShowPresentationModels(vodShowsConverter.convert(networkShowsGroupEntity.getShows()))
                    .setGetVODNetworkShowsUseCaseArgs(new GetVODNetworkShowsUseCaseArgs(networkCategoryEntity.getNetworkId(), networkCategoryEntity.getCategoryId()))
                    .setGetVODNetworkShowsGroupedUseCaseArgs(new GetVODNetworkShowsGroupedUseCaseArgs(networkCategoryEntity.getNetworkId(), networkCategoryEntity.getCategoryId()))
                    .build();
            // Models are added in the same order as the input groups.
            networkShowsGroupUIList.add(networkShowsGroup);
        }

        return networkShowsGroupUIList;
    }
}
