/*
 * Turns a list of trending search results into clickable list rows. Each row is built by casting
 * the item to TrendingChannel or TrendingShow, chosen by the DisplayType fixed at construction.
 * The item is turned into a search-result tile, drawn into a TileRecyclerViewHolder by a
 * populater, and given a click listener obtained by visiting that tile. The adapter also acts as
 * the SearchResultsTileDetailsPresenter handed to the click-listener provider, so a tap on a tile
 * comes back to one of its present methods, which starts an activity from the stored context. The
 * RoboGuice-injected fields are filled in the constructor and are needed by both tile builders.
 */
package com.att.android.uverse.tablet.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.R;
import com.att.android.uverse.controllers.ActorInfoActivity;
import com.att.android.uverse.controllers.ChannelExploreActivity;
import com.att.android.uverse.framework.controller.explore.team.TeamExploreActivity;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.mra.json.searchdata.TrendingChannel;
import com.att.android.uverse.mra.json.searchdata.TrendingShow;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.activities.home.SearchResultTileViewPopulater;
import com.att.android.uverse.tablet.activities.home.SearchResultsOnClickListenerProvider;
import com.att.android.uverse.tablet.activities.home.TileRecyclerViewHolder;
import com.att.android.uverse.tablet.activities.search.DisplayType;
import com.att.android.uverse.tablet.activities.search.GetSearchResultsTileEnhancedDetails;
import com.att.android.uverse.tablet.activities.search.SearchResultTileViewPopulaterImpl;
import com.att.android.uverse.tablet.activities.search.SearchResultsTileDetailsPresenter;
import com.att.android.uverse.tablet.mra.ChannelLogoFetcher;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTileVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.TileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.ItemDisplayType;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreForNonLinearChannelUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetChannelFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.SummaryToPresentationModelHelper;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.google.inject.Inject;

import java.util.List;

import roboguice.RoboGuice;

public class SearchTrendingAdapter extends BaseAdapter implements SearchResultsTileDetailsPresenter {

    @Inject private ShowStringFormatter showStringFormatter;
    @Inject private DateFormatter dateFormatter;
    @Inject private ChannelsManager channelsManager;
    @Inject private FlatModelFavoriteableChannelConverter _flatModelFavoriteableChannelConverter;
    @Inject private FlatModelFavoriteableShowConverter _flatModelFavoriteableShowConverter;

    private Context _context;
    private SearchResultTileViewPopulater _searchResultTileViewPopulater;

    private SearchResultTileVisitor<View.OnClickListener> _searchResultsOnClickListenerProvider;
    /**
     * Raw list whose elements must match _type: TrendingChannel items for CHANNEL and TrendingShow
     * items for SHOW; a mismatch fails with ClassCastException at the cast in getView.
     */
    private List _trendingSearches;
    private DisplayType _type;

    /**
     * Injection runs first so the formatters, channel manager and converters are set before any
     * row is built. The list is kept as given and is read on every getCount and getView.
     */
    public SearchTrendingAdapter(Context context, List searches, DisplayType type) {
        RoboGuice.getInjector(context).injectMembers(this);
        _context = context;
        _trendingSearches = searches;
        _type = type;
        // Passing this as the presenter closes the loop: listeners from the provider call back
        // into the present methods below.
        GetSearchResultsTileEnhancedDetails searchResultsTileEnhancedDetails = new GetSearchResultsTileEnhancedDetails(this);
        _searchResultsOnClickListenerProvider = new SearchResultsOnClickListenerProvider(searchResultsTileEnhancedDetails, type);
        // Every row uses the MiniBanner display type, whether it shows a channel or a show.
        _searchResultTileViewPopulater = new SearchResultTileViewPopulaterImpl(context, ItemDisplayType.MiniBanner);

    }

    @Override
    public int getCount() {
        return _trendingSearches.size();
    }

    @Override
    public Object getItem(int position) {
        return _trendingSearches.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only when its id is on_now_view_pager_item_view. A null or
        // differently identified view is replaced by a fresh inflation whose holder is stored in
        // the tag, so the cast below finds a TileRecyclerViewHolder.
        if (convertView == null || (convertView.getId() != R.id.on_now_view_pager_item_view)) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_search_list_item_layout, parent, false);
            convertView.setTag(new TileRecyclerViewHolder(convertView, parent));
        }
        TileRecyclerViewHolder tileRecyclerViewHolder = (TileRecyclerViewHolder) convertView.getTag();
        Object trendingSearch = _trendingSearches.get(position);
        // Only CHANNEL and SHOW produce a tile; for any other type the tile stays null.
        SearchResultTile tile = null;
        if (_type == DisplayType.CHANNEL) {
            tile = buildChannelTile((TrendingChannel) trendingSearch);
        } else if (_type == DisplayType.SHOW) {
            tile = buildShowTile((TrendingShow) trendingSearch);
        }
        _searchResultTileViewPopulater.populateViewHolderFromTile(tile, tileRecyclerViewHolder);
        // The listener is set again on every bind, so a recycled row never keeps the previous
        // item's click target.
        View.OnClickListener onClickListener = getOnClickListener(tile);
        tileRecyclerViewHolder.getTileView().setOnClickListener(onClickListener);
        return convertView;
    }


    /**
     * The show's title, its channel and rating line, the formatted start time, the Spanish flag, a
     * favorite-state request built from the converted show id, the explore arguments and an image
     * provider for the show card URL all go onto one SearchResultShowTile.
     */
    private SearchResultTile buildShowTile(TrendingShow show) {
        SearchResultShowTile.Builder builder = new SearchResultShowTile.Builder();
        builder.setShowTitle(show.getShowTitle()).
                setRatingAndChannelInfo(resolveChannelAndRatingInfo(show)).
                setDateAndTime(resolveTime(show)).
                setIsSpanish(show.isSpanish()).
                setGetShowFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(_flatModelFavoriteableShowConverter.convert(show.getShowId()))).
                setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(show)).
                setTileImageUrlProvider(getDefaultImageUrlProvider(show.getShowCardUrl()));
        return builder.build();
    }

    /**
     * A positive tuner position makes a linear tile: tuner 502 gives "502", the dash_with_spaces
     * string and the call sign, plus LinearChannelTileEnhancedDetailsArgs(502). A null, zero or
     * negative tuner position makes a non-linear tile that shows only the call sign and carries
     * the channel id.
     */
    private SearchResultTile buildChannelTile(TrendingChannel channel) {
        SearchResultChannelTile.Builder builder = new SearchResultChannelTile.Builder();
        TileEnhancedDetailsArgs tileEnhancedDetailsArgs;
        int eventChannelId;
        String channelInfo;
        int tunerPosition;
        Integer tunerPositionInt = channel.getTunerPosition();
        // The null check comes first so a missing tuner position is never unboxed. The assignment
        // inside the condition captures the value for the linear branch.
        if (tunerPositionInt != null && (tunerPosition = tunerPositionInt.intValue()) > 0) {
            channelInfo = tunerPosition + _context.getString(R.string.dash_with_spaces) + channel.getChannelCallSign();
            tileEnhancedDetailsArgs = new LinearChannelTileEnhancedDetailsArgs(tunerPosition);
        } else {
            // Non-linear tiles always carry an event channel id of -1.
            eventChannelId = -1;
            channelInfo = channel.getChannelCallSign();
            tileEnhancedDetailsArgs = new NonLinearChannelTileEnhancedDetailsArgs(channel.getChannelId(), eventChannelId);
        }
        builder.setTitle(channel.getChannelName()).
                setChannelInfo(channelInfo).
                setGetChannelFavoriteStateUseCaseRequestModel(new GetChannelFavoriteStateUseCaseRequestModel(_flatModelFavoriteableChannelConverter.convertChannel(channel.getChannelId(), channel.getChannelId()))).
                setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs).setTileImageUrlProvider(getDefaultImageUrlProvider(ChannelLogoFetcher.getChannelImageURL(channel.getChannelLogoId())));
        return builder.build();
    }

    /**
     * Looks up the linear channel at the show's tuner position to prefix "tuner callsign" to the
     * rating line. If the channel manager throws its initialization exception, the error is logged
     * and the channel part is left empty. A null lookup result also gives an empty channel part.
     */
    private String resolveChannelAndRatingInfo(TrendingShow showTile) {
        LinearChannel ch = null;
        try {
            ch = channelsManager.getChannelByTunerPosition(showTile.getTunerPosition());
        } catch (ChannelsManagerInitializationException e) {
            ExceptionLogger.logException(e);
        }
        // Tuner and call sign are joined here by a single space, unlike the dash used on channel
        // tiles.
        String channelCallSignStr = ch != null ? ch.getTunerPosition() + " " + ch.getChannelCallSign() : "";
        return SummaryToPresentationModelHelper.createChannelAndRatingLine(showTile.getShowFlags(), channelCallSignStr, showStringFormatter);
    }

    private String resolveTime(TrendingShow showTile) {
        return dateFormatter.getFormattedDateTime2(showTile.getStartTime());
    }

    /**
     * A positive start time together with a positive tuner position takes precedence. Otherwise
     * the ids decide: for example, start time 0, tuner 5, show id 10 and series id 0 gives
     * explore-by-show-id 10.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgs(TrendingShow showTile) {
        return (showTile.getStartTime() > 0 && showTile.getTunerPosition() > 0) ? new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(showTile.getStartTime(), showTile.getTunerPosition()) : resolveDecentralizeExploreUseCaseArgsByIds(showTile.getShowId(), showTile.getSeriesId());
    }

    /**
     * The precedence is both ids, then the show id alone, then the series id alone. When neither
     * id is positive, DecentralizeExploreUseCaseArgs.NULL is returned instead of null.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgsByIds(int showId, int seriesId) {
        if (seriesId > 0 && showId > 0) {
            return new DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs(showId, seriesId);
        } else if (showId > 0) {
            return new DecentralizeExploreByShowIdUseCaseArgs(showId);
        } else if (seriesId > 0) {
            return new DecentralizeExploreBySeriesIdUseCaseArgs(seriesId);
        }
        return DecentralizeExploreUseCaseArgs.NULL;
    }
    /**
     * A null URL maps to TileImageUrlProvider.NULL, so tiles always get a provider object.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String imageUrl) {
        return (imageUrl != null) ? new DefaultTileImageUrlProvider(imageUrl) : TileImageUrlProvider.NULL;
    }
    /**
     * The visitor picks the listener from the tile's concrete type, channel or show. The method is
     * protected so a subclass can supply other listeners.
     */
    protected View.OnClickListener getOnClickListener(SearchResultTile tile) {
        return tile.accept(_searchResultsOnClickListenerProvider);
    }

    @Override
    public void presentFavoriteCastMemberDetails(int personId) {
        // Each presenter callback builds its intent from the stored construction context and
        // starts it immediately.
        Intent intent = ActorInfoActivity.newIntent(_context, personId);
        _context.startActivity(intent);
    }

    @Override
    public void presentLinearChannelDetails(int tunerPosition) {
        Intent intent = ChannelExploreActivity.newIntent(_context, new GetChannelsToExploreForLinearChannelUseCaseArgs(tunerPosition));
        _context.startActivity(intent);
    }

    @Override
    public void presentNonLinearChannelDetails(int showId, int rowId) {
        // The use-case arguments take rowId first and showId second, which is the reverse of this
        // method's parameter order.
        Intent intent = ChannelExploreActivity.newIntent(_context, new GetChannelsToExploreForNonLinearChannelUseCaseArgs(rowId, showId));
        _context.startActivity(intent);
    }

    @Override
    public void presentTeamDetails(int teamId) {
        Intent intent = TeamExploreActivity.newIntent(_context, teamId);
        _context.startActivity(intent);
    }
}
