/*
 * Turns network data into network presentation models, keeping input order. Each model takes its
 * id, name, premium, subscription and category flags from the data. Its image provider comes from
 * the base class. Its request arguments are built from the network id alone.
 */
package com.att.android.uverse.tablet.usecase.ondemand.converters;

import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.VODNetworkData;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsGroupedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.args.GetVODNetworkShowsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODNetworkPresentationModel;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

import java.util.ArrayList;
import java.util.List;

public class VODNetworksConverter extends VODConverter {
    public VODNetworksConverter(ShowStringFormatter showStringFormatter,
                                QPImageURLProvider qpImageUrlProvider,
                                ChannelLogoProvider channelLogoProvider,
                                FavoriteStateProvider favoriteStateProvider) {
        super(showStringFormatter, qpImageUrlProvider, channelLogoProvider, favoriteStateProvider);
    }

    /**
     * Pre-sized to the input count; a null list throws NullPointerException.
     */
    public List<VODNetworkPresentationModel> convert(List<VODNetworkData> networkUIModels) {
        List<VODNetworkPresentationModel> networkGridPresentationModels = new ArrayList<VODNetworkPresentationModel>(networkUIModels.size());

        for (VODNetworkData networkUIModel : networkUIModels) {
            // setImageURLProvider uses the base class rule: a channel logo first, then a QP
            // network provider, otherwise NULL.
            VODNetworkPresentationModel networkGridPresentationModel =
                    new VODNetworkPresentationModel.VODNetworkPresentationModelBuilder()
                            .setNetworkId(networkUIModel.getNetworkId())
                            .setImageURLProvider(getImageURLProvider(networkUIModel))
                            .setTitle(networkUIModel.getNetworkName())
                            .setIsPremium(networkUIModel.isPremium())
                            .setIsSubscribed(networkUIModel.isSubscribed())
                            .setHasCategories(networkUIModel.hasCategories())
                            .setGetVODNetworkShowsUseCaseArgs(new GetVODNetworkShowsUseCaseArgs(networkUIModel.getNetworkId()))
                            .setGetVODNetworkShowsGroupedUseCaseArgs(new GetVODNetworkShowsGroupedUseCaseArgs(networkUIModel.getNetworkId()))
                            .build();
            // One model per input item, so output and input lists are the same length.
            networkGridPresentationModels.add(networkGridPresentationModel);
        }

        return networkGridPresentationModels;
    }
}
