/*
 * Turns a program search summary into one of two tile kinds: a series-or-episode tile when the
 * summary has a positive series id, otherwise a plain show tile. Both paths share the same
 * helpers. DateFormatter formats the air time, and the rating and channel line is built from the
 * show flags and the channel found by tuner position. The explore arguments come from start time
 * and tuner position first, then from the show and series ids. The series path builds its favorite
 * data from the whole summary through the series converter, while the show path uses only the show
 * id through the show converter.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary.convertor;

import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultSeriesOrSeriesEpisodeTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.SearchResultShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.TileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.GetSeriesFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.GetShowFavoriteStateUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.ShowSummary;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class ShowSummaryToEPGShowPresentationModel {

    private DateFormatter dateFormatter;
    private ShowStringFormatter showStringFormatter;
    private FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
    private FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;
    private ChannelsManager channelsManager;

    public ShowSummaryToEPGShowPresentationModel(DateFormatter dateFormatter, ChannelsManager channelsManager, ShowStringFormatter showStringFormatter, FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter, FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter) {
        this.dateFormatter = dateFormatter;
        this.flatModelFavoriteableSeriesConverter = flatModelFavoriteableSeriesConverter;
        this.flatModelFavoriteableShowConverter = flatModelFavoriteableShowConverter;
        this.channelsManager = channelsManager;
        this.showStringFormatter = showStringFormatter;
    }

    public SearchResultTile convert(ShowSummary showSummary) {

        // A series id of 0 or below means no series. Example: seriesId 0 with showId 42 goes to
        // getShowTile.
        if (showSummary.getSeriesId() > 0) {
            return getSeriesOrSeriesEpisodeTile(showSummary);
        } else {
            return getShowTile(showSummary);
        }
    }

    private SearchResultTile getSeriesOrSeriesEpisodeTile(ShowSummary showSummary) {
        SearchResultSeriesOrSeriesEpisodeTile.Builder searchResultSeriesOrSeriesEpisodeTileBuilder = new SearchResultSeriesOrSeriesEpisodeTile.Builder();

        searchResultSeriesOrSeriesEpisodeTileBuilder
                .setShowTitle(showSummary.getTitle())
                .setIsSpanish(showSummary.isSpanish())
                .setFavoritableItem(new FlatModelFavoriteableSeriesConverter().convert(showSummary))
                .setNotificationableItem(new NotificationableItem(showSummary.getSeriesId()))
                .setRatingAndChannelInfo(resolveChannelAndRatingInfo(showSummary))
                .setDateAndTime(resolveTime(showSummary))
                .setGetSeriesFavoriteStateUseCaseRequestModel(new GetSeriesFavoriteStateUseCaseRequestModel(flatModelFavoriteableSeriesConverter.convert(showSummary)))
                .setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(showSummary))
                .setTileImageUrlProvider(getDefaultImageUrlProvider(showSummary.getCardUrl()));


        return searchResultSeriesOrSeriesEpisodeTileBuilder.build();
    }

    /**
     * A scheduled airing wins, but only when both start time and tuner position are positive;
     * otherwise the ids decide. Example: startTime 0 with tunerPosition 5 falls through to the id
     * lookup.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgs(ShowSummary showSummary) {
        if (showSummary.getStartTime() > 0 && showSummary.getTunerPosition() > 0)
            return new DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs(showSummary.getStartTime(), showSummary.getTunerPosition());
        else
            return resolveDecentralizeExploreUseCaseArgsByIds(showSummary.getShowId(), showSummary.getSeriesId());
    }

    /**
     * Checks go from most to least specific, and the order matters because both single-id checks
     * would also match when both ids are positive. Example: showId 0, seriesId 7 skips the first
     * two checks and returns explore-by-series 7. Both ids at 0 return
     * DecentralizeExploreUseCaseArgs.NULL, not null.
     */
    private DecentralizeExploreUseCaseArgs resolveDecentralizeExploreUseCaseArgsByIds(int showId, int seriesId) {
        if (seriesId > 0 && showId > 0) {
            return new DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs(showId, seriesId);
        }

        if (showId > 0) {
            return new DecentralizeExploreByShowIdUseCaseArgs(showId);
        }

        if (seriesId > 0) {
            return new DecentralizeExploreBySeriesIdUseCaseArgs(seriesId);
        }

        return DecentralizeExploreUseCaseArgs.NULL;
    }

    /**
     * Reached only from convert, so the summary's series id here is 0 or negative. That value is
     * still passed to NotificationableItem as it is.
     */
    private SearchResultTile getShowTile(ShowSummary showSummary) {
        SearchResultShowTile.Builder searchResultShowTileBuilder = new SearchResultShowTile.Builder();

        searchResultShowTileBuilder
                .setShowTitle(showSummary.getTitle())
                .setRatingAndChannelInfo(resolveChannelAndRatingInfo(showSummary))
                .setDateAndTime(resolveTime(showSummary))
                .setIsSpanish(showSummary.isSpanish())
                .setNotificationableItem(new NotificationableItem(showSummary.getSeriesId()))
                .setFavoritableItem(new FlatModelFavoriteableShowConverter().convert(showSummary.getShowId()))
                .setGetShowFavoriteStateUseCaseRequestModel(new GetShowFavoriteStateUseCaseRequestModel(flatModelFavoriteableShowConverter.convert(showSummary.getShowId())))
                .setDecentralizeExploreUseCaseArgs(resolveDecentralizeExploreUseCaseArgs(showSummary))
                .setTileImageUrlProvider(getDefaultImageUrlProvider(showSummary.getCardUrl()));
        return searchResultShowTileBuilder.build();
    }

    /**
     * Passes the start time straight to getFormattedDateTime2, so what a start time of 0 prints
     * depends on that formatter.
     */
    private String resolveTime(ShowSummary showSummary) {

        return dateFormatter.getFormattedDateTime2(showSummary.getStartTime());
    }

    /**
     * Looks up the channel at the summary's tuner position and builds the channel part from it. It
     * then hands that part and the show flags to the shared helper, which adds the rating.
     */
    private String resolveChannelAndRatingInfo(ShowSummary showSummary) {
        LinearChannel channel = null;
        // If the channel manager throws its initialization exception, or the lookup returns null,
        // channel stays null. The line then shows only the rating text.
        try {
            channel = channelsManager.getChannelByTunerPosition(showSummary.getTunerPosition());
        } catch (ChannelsManagerInitializationException e) {
        }

        // Example: a channel at position 105 with call sign ABC gives "105 ABC".
        String ts = "";
        if (channel != null)
            ts = channel.getTunerPosition() + " " + channel.getChannelCallSign();

        return SummaryToPresentationModelHelper.createChannelAndRatingLine(showSummary.getShowFlags(), ts, showStringFormatter);
    }

    /**
     * A null card URL maps to TileImageUrlProvider.NULL.
     */
    private TileImageUrlProvider getDefaultImageUrlProvider(String cardURL) {
        return cardURL != null ? new DefaultTileImageUrlProvider(cardURL) : TileImageUrlProvider.NULL;
    }
}
