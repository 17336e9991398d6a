/*
 * Turns a channel search summary into a SearchResultChannelTile, with the tuner position deciding
 * the kind of tile. A positive position marks a linear channel: its info line is prefixed with the
 * position and its details arguments carry it. A missing or non-positive position falls back to
 * the external live channel id instead. The channel id and external live channel id feed both the
 * favoriteable item and the favorite-state request. ChannelLogoFetcher turns the logo id into the
 * image URL, and the Context is used only to read the separator string resource.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import android.content.Context;

import com.att.android.uverse.R;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.ChannelSummary;

public class ChannelSummaryToChannelPresentationModel {

    private FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
    private Context context;

    public ChannelSummaryToChannelPresentationModel(Context context, FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter) {
        this.context = context;
        this.flatModelFavoriteableChannelConverter = flatModelFavoriteableChannelConverter;
    }

    public SearchResultChannelTile convert(ChannelSummary summary) {
        SearchResultChannelTile.Builder searchResultChannelTileBuilder = new SearchResultChannelTile.Builder();

        String channelCallSign;
        TileEnhancedDetailsArgs tileEnhancedDetailsArgs;

        // This is a boxed Integer, so the null check must come first: unboxing null in the > 0
        // comparison would throw NullPointerException, and && stops before that. Example: position
        // 105 with call sign ABC gives 105, then the dash_with_spaces string, then ABC. Position 0
        // or null shows just ABC.
        Integer theTunerPosition = summary.getTunerPosition();
        if (theTunerPosition != null && theTunerPosition > 0) {
            channelCallSign = theTunerPosition + context.getString(R.string.dash_with_spaces) + summary.getChannelCallSign();
            tileEnhancedDetailsArgs = new LinearChannelTileEnhancedDetailsArgs(theTunerPosition);
        } else {
            channelCallSign = summary.getChannelCallSign();
            tileEnhancedDetailsArgs = new NonLinearChannelTileEnhancedDetailsArgs(summary.getExtLiveChannelId(), -1);
        }

        searchResultChannelTileBuilder
                .setTitle(summary.getChannelName())
                .setChannelInfo(channelCallSign)
                .setFavoriteableItem(new FlatModelFavoriteableChannelConverter().convertChannel(summary.getChannelId(), summary.getExtLiveChannelId()))
                .setGetChannelFavoriteStateUseCaseRequestModel(new GetChannelFavoriteStateUseCaseRequestModel(flatModelFavoriteableChannelConverter.convertChannel(summary.getChannelId(), summary.getExtLiveChannelId())))
                .setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs)
                .setTileImageUrlProvider(getDefaultImageUrlProvider(ChannelLogoFetcher.getChannelImageURL(summary.getChannelLogoId())));

        return searchResultChannelTileBuilder.build();
    }

    /**
     * Falls back to TileImageUrlProvider.NULL when the logo fetcher returns null.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String url) {
        return url != null ? new DefaultTileImageUrlProvider(url) : TileImageUrlProvider.NULL;
    }
}
