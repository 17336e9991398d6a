/*
 * Base class that holds the shared logic for turning VOD entities into presentation data. It
 * builds subtitle text from a rating and a status. It also picks a tile image URL provider for
 * shows, series, networks and watched items. An explicit show card URL or channel logo takes
 * priority. After that, a QP provider type yields a QP-specific provider, and everything else gets
 * TileImageUrlProvider.NULL. Subclasses supply the four dependencies through the constructor.
 */
package com.att.android.uverse.tablet.usecase.ondemand.converters;

import com.att.android.uverse.provider.NetworkProviderType;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPNetworkTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPSeriesTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.QPStandAloneTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.VODNetworkData;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODItemEntityVisitor;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODSeriesEntity;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODShowEntity;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.util.text.TextUtils;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;

public abstract class VODConverter {
    private final ShowStringFormatter showStringFormatter;
    private final QPImageURLProvider qpImageUrlProvider;
    private final ChannelLogoProvider channelLogoProvider;
    /**
     * Protected so subclasses can read favorite state.
     */
    protected final FavoriteStateProvider favoriteStateProvider;

    public VODConverter(ShowStringFormatter showStringFormatter,
                        QPImageURLProvider qpImageUrlProvider,
                        ChannelLogoProvider channelLogoProvider,
                        FavoriteStateProvider favoriteStateProvider) {
        this.showStringFormatter = showStringFormatter;
        this.qpImageUrlProvider = qpImageUrlProvider;
        this.channelLogoProvider = channelLogoProvider;
        this.favoriteStateProvider = favoriteStateProvider;
    }

    /**
     * Turns the rating into text first, so an empty formatted rating counts as no rating.
     */
    protected String buildSubtitle(int averageUserRating, String status) {
        String averageRatingString = showStringFormatter.formatRatingString(averageUserRating);
        StringBuilder builder = new StringBuilder();

        boolean isAverageRatingParamSet = !TextUtils.isEmpty(averageRatingString);
        boolean isStatusParamSet = !TextUtils.isEmpty(status);
        // With both parts present they are joined by a spaced bullet; for example, formatted
        // rating R and status "New" give "R • New".
        if (isAverageRatingParamSet && isStatusParamSet) {
            return builder
                    .append(averageRatingString)
                    .append(" \u2022 ")
                    .append(status).toString();
        } else if (isAverageRatingParamSet) {
            builder.append(averageRatingString);
        } else if (isStatusParamSet) {
            builder.append(status);
        }

        // Holds whichever single part was present, or "" when neither was.
        return builder.toString();
    }


    /**
     * A non-empty show card URL wins outright. Otherwise the visitor dispatches on the entity's
     * concrete type so shows and series each get a provider built from their own id.
     */
    protected TileImageUrlProvider getImageURLProvider(VODItemEntity item) {
        String imageFromShowEntity = item.getShowCardURL();
        if (!TextUtils.isEmpty(imageFromShowEntity)) {
            return new DefaultTileImageUrlProvider(imageFromShowEntity);
        }
        
        return item.accept(new VODItemEntityVisitor<TileImageUrlProvider>() {
            @Override
            public TileImageUrlProvider visit(VODShowEntity showEntity) {
                return getShowImageUrlProvider(showEntity.getProviderFlags(), showEntity.getVodShowId());
            }

            @Override
            public TileImageUrlProvider visit(VODSeriesEntity seriesEntity) {
                return getSeriesImageUrlProvider(seriesEntity.getProviderFlags(), seriesEntity.getVodSeriesId());
            }
        });
    }

    /**
     * A channel logo id above zero is used first and turned into a logo URL. Failing that, a
     * network whose flags map to the QP type gets a QP network provider. Any other case falls back
     * to NULL.
     */
    protected TileImageUrlProvider getImageURLProvider(VODNetworkData networkUIModel) {
        int channelLogoId = networkUIModel.getChannelLogoId();
        if(channelLogoId > 0) {
            String url = channelLogoProvider.getChannelLogoUrl(channelLogoId);
            return new DefaultTileImageUrlProvider(url);
        } else if(NetworkProviderType.getProviderTypeByFlags(networkUIModel.getProviderFlags()) == NetworkProviderType.QP) {
            return new QPNetworkTileImageUrlProvider(networkUIModel.getNetworkId(), qpImageUrlProvider);
        }

        return TileImageUrlProvider.NULL;
    }

    /**
     * Same order as for items: the show card URL first, then the show id path.
     */
    protected TileImageUrlProvider getImageURLProvider(VODWatchedEntity vodWatchedEntity) {
        String imageFromShowEntity = vodWatchedEntity.getShowCardURL();
        if (!TextUtils.isEmpty(imageFromShowEntity)) {
            return new DefaultTileImageUrlProvider(imageFromShowEntity);
        }
        return getShowImageUrlProvider(vodWatchedEntity.getProviderFlags(), vodWatchedEntity.getVodShowId());
    }

    /**
     * Only the QP provider type gets a real provider. Integer.parseInt throws
     * NumberFormatException when vodShowId is null or not numeric.
     */
    private TileImageUrlProvider getShowImageUrlProvider(int providerFlags, String vodShowId) {
        if(NetworkProviderType.getProviderTypeByFlags(providerFlags) == NetworkProviderType.QP) {
            return new QPStandAloneTileImageUrlProvider(Integer.parseInt(vodShowId), qpImageUrlProvider);
        }
        return TileImageUrlProvider.NULL;
    }

    /**
     * Unlike the show path, the series id is passed on as a string with no parsing.
     */
    private TileImageUrlProvider getSeriesImageUrlProvider(int providerFlags, String vodSeriesId) {
        if (NetworkProviderType.getProviderTypeByFlags(providerFlags) == NetworkProviderType.QP) {
            return new QPSeriesTileImageUrlProvider(vodSeriesId, qpImageUrlProvider);
        }
        return TileImageUrlProvider.NULL;
    }

    private TileImageUrlProvider getDefaultImageUrlProvider(String url) {
        return url != null ? new DefaultTileImageUrlProvider(url) : TileImageUrlProvider.NULL;
    }
}
