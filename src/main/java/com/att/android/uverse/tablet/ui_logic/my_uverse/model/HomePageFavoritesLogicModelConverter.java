/*
 * Builds the My Favorites tile set from five separate lists (channels, series, shows, cast members
 * and teams) and wraps the five resulting tile arrays in one MyFavoritesTiles. Each list follows
 * the same pattern: a null or empty list gives a zero-length array, and otherwise each element
 * maps, in list order, to one tile made with that kind's builder. Channel tiles also look the
 * channel up in the ChannelsManager, with a visitor choosing the linear or non-linear lookup. When
 * that lookup yields null, the favorite's own id is used for the logo. Series and show tiles pick
 * explore arguments keyed on VOD ids when a VOD id is present, and on plain ids otherwise.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model;

import android.text.TextUtils;

import com.att.android.uverse.BaseChannel;
import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteSeriesId;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteShowId;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableItem;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.ChannelsManagerInitializationException;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesCastMemberTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesChannelTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesSeriesTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesShowTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.HomePageFavoritesTeamTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.MyFavoritesTiles;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.NotificationableItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.HomePageFavoriteTile;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteCastMemberTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.FavoriteTeamTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.LinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.enhanced_details_arg.NonLinearChannelTileEnhancedDetailsArgs;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.ChannelTileImageUrlProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.tile_img_url_providers.DefaultTileImageUrlProvider;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreBySeriesIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByShowIdUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODSeriesIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreByVODShowIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.DecentralizeExploreUseCaseArgs;
import com.att.android.uverse.tablet.usecase.favorites.CastMemberFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.ChannelFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStatus;
import com.att.android.uverse.tablet.usecase.favorites.SeriesFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.ShowFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.usecase.favorites.TeamFavoriteStateToggleUseCaseRequestModel;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;

import java.util.List;

import roboguice.RoboGuice;

public class HomePageFavoritesLogicModelConverter {

    public static final String TAG = "HomePageFavoritesLogicModelConverter";

    /**
     * Supplied by the caller rather than injected; it is read only when resolving channels for
     * channel tiles.
     */
    private final ChannelsManager channelsManager;

    public HomePageFavoritesLogicModelConverter(final ChannelsManager channelsManager) {
        this.channelsManager = channelsManager;

        // Injection runs after the field is assigned and uses the application-wide context, so
        // building a converter does not need an Activity.
        RoboGuice.getInjector(ContextUtils.getAppContext()).injectMembers(this);
    }

    /**
     * Any of the five lists may be null or empty; each one simply yields a zero-length array in
     * its slot. For example, three favorite channels and a null team list give a channel array of
     * length 3 and a team array of length 0. The arguments to MyFavoritesTiles keep the order
     * channels, series, shows, cast members, teams.
     */
    public MyFavoritesTiles convertFavoritesToTiles(final List<FavoriteChannel> favoriteChannels,
                                                          final List<FavoriteSeries> favoriteSeries,
                                                          final List<FavoriteShow> favoriteShows,
                                                          final List<FavoriteCastMember> favoriteCastMembers, final List<FavoriteTeam> favoriteTeams) {

        // The five conversions are independent: none reads anything another writes, so reordering
        // these calls does not change the result.
        final HomePageFavoriteTile[] channelTiles = convertFavoriteChannelsToTiles(favoriteChannels);
        final HomePageFavoriteTile[] seriesTiles = convertFavoriteSeriesToTiles(favoriteSeries);
        final HomePageFavoriteTile[] showTiles = convertFavoriteShowsToTiles(favoriteShows);
        final HomePageFavoriteTile[] castMemberTiles = convertFavoriteCastMembersToTiles(favoriteCastMembers);
        final HomePageFavoriteTile[] teamTiles = convertFavoriteTeamsToTiles(favoriteTeams);

        return new MyFavoritesTiles(
                channelTiles,
                seriesTiles,
                showTiles,
                castMemberTiles,
                teamTiles);
    }

    /**
     * Every single-item converter reads status through here, so all tile kinds take their progress
     * or favorite flag from FavoriteableItem.getFavoriteStatus in the same way.
     */
    private FavoriteStatus getFavoriteItemStatus(final FavoriteableItem favoritableItem) {
        return favoritableItem.getFavoriteStatus();
    }

    /**
     * Keeps list order, so tile i comes from favoriteChannels.get(i). Returns an empty array
     * instead of null, so the MyFavoritesTiles slot never holds null.
     */
    private HomePageFavoriteTile[] convertFavoriteChannelsToTiles(final List<FavoriteChannel> favoriteChannels) {
        final HomePageFavoriteTile[] homePageFavoriteChannelTiles;

        if ((favoriteChannels != null) && (!favoriteChannels.isEmpty())) {
            homePageFavoriteChannelTiles = new HomePageFavoriteTile[favoriteChannels.size()];

            // The loop bound is the array length, which was sized from the list, so each list
            // element gets exactly one tile.
            for (int favoriteChannelIndex = 0; favoriteChannelIndex < homePageFavoriteChannelTiles.length; favoriteChannelIndex++) {
                homePageFavoriteChannelTiles[favoriteChannelIndex] = convertFavoriteChannelToTile(favoriteChannels.get(favoriteChannelIndex));
            }
        } else {
            // A new zero-length array is created on each call with no channels.
            homePageFavoriteChannelTiles = new HomePageFavoriteTile[0];
        }

        return homePageFavoriteChannelTiles;
    }

    /**
     * Resolves the channel behind a favorite by its concrete kind. Both linear kinds are looked up
     * by channel id and both non-linear kinds by external live channel id. Every branch passes
     * favoriteChannel.getId(), not an id read from the visited object. If the manager throws
     * ChannelsManagerInitializationException, the exception is logged and null is returned, which
     * the caller treats as a failed lookup.
     */
    private BaseChannel getChannelByFavoriteChannelId(final FavoriteChannel favoriteChannel) {
        return favoriteChannel.accept(new FavoriteableChannelVisitor<BaseChannel>() {
            @Override
            public BaseChannel visit(FavoriteLinearChannelData favoriteLinearChannelData) {
                try {
                    return channelsManager.getChannelByChannelId(favoriteChannel.getId());
                } catch (ChannelsManagerInitializationException e) {
                    // The exception is swallowed here, so one failed lookup cannot abort the whole
                    // favorites conversion. The null return makes the logo fall back to the
                    // favorite's id.
                    ExceptionLogger.logException(e);
                    return null;
                }
            }

            @Override
            public BaseChannel visit(FavoriteNonLinearChannelData favoriteNonLinearChannelData) {
                try {
                    return channelsManager.getNonLinearChannelByExtLiveChannelId(favoriteChannel.getId());
                } catch (ChannelsManagerInitializationException e) {
                    ExceptionLogger.logException(e);
                    return null;
                }
            }

            // Same lookup as the FavoriteLinearChannelData case; the visitor declares a separate
            // overload for each concrete type, so the body is repeated.
            @Override
            public BaseChannel visit(FavoriteableLinearChannel favoriteableChannel) {
                try {
                    return channelsManager.getChannelByChannelId(favoriteChannel.getId());
                } catch (ChannelsManagerInitializationException e) {
                    ExceptionLogger.logException(e);
                    return null;
                }
            }

            // Same lookup as the FavoriteNonLinearChannelData case, by external live channel id.
            @Override
            public BaseChannel visit(FavoriteableNonLinearChannel favoriteNonLinearChannelData) {
                try {
                    return channelsManager.getNonLinearChannelByExtLiveChannelId(favoriteChannel.getId());
                } catch (ChannelsManagerInitializationException e) {
                    ExceptionLogger.logException(e);
                    return null;
                }
            }


        });
    }

    /**
     * The channel lookup runs before the builder is created. initChannelTileBuilder returns a
     * builder that already carries the kind-specific channel info and detail args. This method
     * then adds the toggle request model, title, logo source and in-progress status, which are the
     * same for every channel kind.
     */
    private HomePageFavoriteTile convertFavoriteChannelToTile(final FavoriteChannel favoriteChannel) {
        final BaseChannel channelByFavoriteChannelId = getChannelByFavoriteChannelId(favoriteChannel);
        final HomePageFavoritesChannelTile.Builder channelTileBuilder = initChannelTileBuilder(favoriteChannel);

        // The logo id comes from the resolved channel when the lookup gave a channel, otherwise
        // from the favorite itself. For example, if the lookup for favorite id X returns null, the
        // image provider is built with X.
        channelTileBuilder.setChannelFavoriteStateToggleUseCaseRequestModel(new ChannelFavoriteStateToggleUseCaseRequestModel(favoriteChannel, false))
                .setTitle(favoriteChannel.getName())
                .setTileImageUrlProvider(new ChannelTileImageUrlProvider(channelByFavoriteChannelId != null ?
                                channelByFavoriteChannelId.getChannelLogoID() :
                                favoriteChannel.getId()))
                .setIsInProgress(getFavoriteItemStatus(favoriteChannel));

        return channelTileBuilder.build();
    }

    /**
     * Creates the builder with the fields that differ by channel kind. Linear channels show the
     * tuner position and call sign joined by a bullet; for example, tuner position 205 with call
     * sign XYZ gives "205 • XYZ". Their detail args carry the tuner position. Non-linear channels
     * show only the call sign, and their detail args hold the visited object's id together with
     * -1.
     */
    private HomePageFavoritesChannelTile.Builder initChannelTileBuilder(final FavoriteChannel favoriteChannel) {
        return favoriteChannel.accept(new FavoriteableChannelVisitor<HomePageFavoritesChannelTile.Builder>() {
            @Override
            public HomePageFavoritesChannelTile.Builder visit(FavoriteLinearChannelData favoriteLinearChannelData) {
                String channelInfo =
                        String.valueOf(favoriteChannel.getTunerPosition()) + " " + "\u2022" + " " + favoriteChannel.getCallSign();
                LinearChannelTileEnhancedDetailsArgs tileEnhancedDetailsArgs = new LinearChannelTileEnhancedDetailsArgs
                        (favoriteChannel.getTunerPosition());

                return new HomePageFavoritesChannelTile.Builder()
                        .setChannelInfo(channelInfo)
                        .setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs);
            }

            @Override
            public HomePageFavoritesChannelTile.Builder visit(FavoriteNonLinearChannelData favoriteNonLinearChannelData) {
                String channelInfo = favoriteChannel.getCallSign();

                // This id comes from the visited data object, whereas the channel lookup uses
                // favoriteChannel.getId(). The second argument is always -1.
                NonLinearChannelTileEnhancedDetailsArgs tileEnhancedDetailsArgs =
                        new NonLinearChannelTileEnhancedDetailsArgs(favoriteNonLinearChannelData.getId(), -1);

                return new HomePageFavoritesChannelTile.Builder()
                        .setChannelInfo(channelInfo)
                        .setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs);
            }

            // Identical to the FavoriteLinearChannelData case, so both linear kinds render the
            // same channel info and detail args.
            @Override
            public HomePageFavoritesChannelTile.Builder visit(FavoriteableLinearChannel favoriteableChannel) {
                String channelInfo =
                        String.valueOf(favoriteChannel.getTunerPosition()) + " " + "\u2022" + " " + favoriteChannel.getCallSign();
                LinearChannelTileEnhancedDetailsArgs tileEnhancedDetailsArgs = new LinearChannelTileEnhancedDetailsArgs
                        (favoriteChannel.getTunerPosition());

                return new HomePageFavoritesChannelTile.Builder()
                        .setChannelInfo(channelInfo)
                        .setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs);
            }

            // Identical to the FavoriteNonLinearChannelData case, including the fixed -1 argument.
            @Override
            public HomePageFavoritesChannelTile.Builder visit(FavoriteableNonLinearChannel favoriteNonLinearChannelData) {
                String channelInfo = favoriteChannel.getCallSign();

                NonLinearChannelTileEnhancedDetailsArgs tileEnhancedDetailsArgs =
                        new NonLinearChannelTileEnhancedDetailsArgs(favoriteNonLinearChannelData.getId(), -1);

                return new HomePageFavoritesChannelTile.Builder()
                        .setChannelInfo(channelInfo)
                        .setTileEnhancedDetailsArgs(tileEnhancedDetailsArgs);
            }
        });
    }

    /**
     * Same null-or-empty and list-order rules as the channel conversion: one tile per series, and
     * an empty array when there are none.
     */
    private HomePageFavoriteTile[] convertFavoriteSeriesToTiles(final List<FavoriteSeries> favoriteSeries) {
        final HomePageFavoriteTile[] homePageFavoriteSeriesTiles;

        if ((favoriteSeries != null) && (!favoriteSeries.isEmpty())) {
            homePageFavoriteSeriesTiles = new HomePageFavoriteTile[favoriteSeries.size()];

            for (int seriesIndex = 0; seriesIndex < homePageFavoriteSeriesTiles.length; seriesIndex++) {
                homePageFavoriteSeriesTiles[seriesIndex] = convertSingleFavoriteSeriesToTile(favoriteSeries.get(seriesIndex));
            }
        } else {
            homePageFavoriteSeriesTiles = new HomePageFavoriteTile[0];
        }

        return homePageFavoriteSeriesTiles;
    }

    /**
     * Chooses explore arguments by which id is available. A non-empty VOD series id selects the
     * VOD variant, built from the network id and the VOD series id. Otherwise the plain series id
     * is used. The notification item is keyed on the plain series id in both cases.
     */
    private HomePageFavoriteTile convertSingleFavoriteSeriesToTile(final FavoriteSeries favoriteSeries) {
        final FavoriteSeriesId favoriteSeriesId = favoriteSeries.getFavoriteSeriesId();

        final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
        // TextUtils.isEmpty is true for both null and "", so either value sends the tile to the
        // series-id explore path.
        if (!TextUtils.isEmpty(favoriteSeriesId.vodSeriesId)) {
            decentralizeExploreUseCaseArgs =
                    new DecentralizeExploreByVODSeriesIdsUseCaseArgs(favoriteSeriesId.networkId, favoriteSeriesId.vodSeriesId);
        } else {
            decentralizeExploreUseCaseArgs =
                    new DecentralizeExploreBySeriesIdUseCaseArgs(favoriteSeriesId.seriesId);
        }


        final HomePageFavoritesSeriesTile.Builder tileBuilder = new HomePageFavoritesSeriesTile.Builder();
        tileBuilder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(favoriteSeries.getShowCardUrl()))
                .setShowTitle(favoriteSeries.getTitle())
                .setIsSpanish(favoriteSeries.isSpanish())
                .setNotificationableItem(new NotificationableItem(favoriteSeriesId.seriesId))
                .setVodIdentifier(VODEpisodeIdentifier.buildIdentifier(
                        favoriteSeriesId.networkId,
                        "",
                        favoriteSeriesId.vodSeriesId,
                        "",
                        "",
                        0,
                        0))
                .setSeriesFavoriteStateToggleUseCaseRequestModel(new SeriesFavoriteStateToggleUseCaseRequestModel
                        (favoriteSeries, false))
                .setDecentralizeExploreUseCaseArgs(decentralizeExploreUseCaseArgs)
                .setIsInProgress(getFavoriteItemStatus(favoriteSeries))
                .setRating(favoriteSeries.getRating());

        return tileBuilder.build();
    }

    /**
     * Same null-or-empty and list-order rules as the other list conversions.
     */
    private HomePageFavoriteTile[] convertFavoriteShowsToTiles(final List<FavoriteShow> favoriteShows) {
        final HomePageFavoriteTile[] homePageFavoriteShowsTiles;

        if ((favoriteShows != null) && (!favoriteShows.isEmpty())) {
            homePageFavoriteShowsTiles = new HomePageFavoriteTile[favoriteShows.size()];

            for (int showIndex = 0; showIndex < homePageFavoriteShowsTiles.length; showIndex++) {
                homePageFavoriteShowsTiles[showIndex] = convertSingleFavoriteShowToTile(favoriteShows.get(showIndex));
            }
        } else {
            homePageFavoriteShowsTiles = new HomePageFavoriteTile[0];
        }

        return homePageFavoriteShowsTiles;
    }

    /**
     * Mirrors the series conversion but uses show ids. Unlike series, both the notification item
     * and the VOD identifier are keyed on network id plus VOD show id. The show identifier also
     * takes the title.
     */
    private HomePageFavoriteTile convertSingleFavoriteShowToTile(final FavoriteShow favoriteShow) {
        final FavoriteShowId favoriteShowId = favoriteShow.getFavoriteShowId();

        final DecentralizeExploreUseCaseArgs decentralizeExploreUseCaseArgs;
        // A null or empty VOD show id falls back to exploring by the plain show id.
        if (!TextUtils.isEmpty(favoriteShowId.vodShowId)) {
            decentralizeExploreUseCaseArgs =
                    new DecentralizeExploreByVODShowIdsUseCaseArgs(favoriteShowId.networkId, favoriteShowId.vodShowId);
        } else {
            decentralizeExploreUseCaseArgs =
                    new DecentralizeExploreByShowIdUseCaseArgs(favoriteShowId.showId);
        }


        final HomePageFavoritesShowTile.Builder tileBuilder = new HomePageFavoritesShowTile.Builder();
        tileBuilder.setTileImageUrlProvider(new DefaultTileImageUrlProvider(favoriteShow.getShowCardUrl()))
                .setShowTitle(favoriteShow.getTitle())
                .setIsSpanish(favoriteShow.isSpanish())
                .setNotificationableItem(new NotificationableItem(
                        favoriteShow.getFavoriteShowId().networkId,
                        favoriteShow.getFavoriteShowId().vodShowId))
                .setVodIdentifier(VODShowIdentifier.buildIdentifier(
                        favoriteShow.getFavoriteShowId().networkId,
                        favoriteShow.getFavoriteShowId().vodShowId,
                        favoriteShow.getTitle()))
                .setShowFavoriteStateToggleUseCaseRequestModel(new ShowFavoriteStateToggleUseCaseRequestModel
                        (favoriteShow, false))
                .setDecentralizeExploreUseCaseArgs(decentralizeExploreUseCaseArgs)
                .setIsInProgress(getFavoriteItemStatus(favoriteShow))
                .setRating(favoriteShow.getRating());

        return tileBuilder.build();
    }

    /**
     * Same null-or-empty and list-order rules as the other list conversions, one tile per cast
     * member.
     */
    private HomePageFavoriteTile[] convertFavoriteCastMembersToTiles(final List<FavoriteCastMember> favoriteCastMembers) {
        final HomePageFavoriteTile[] homePageFavoriteCastMembersTiles;

        if ((favoriteCastMembers != null) && (!favoriteCastMembers.isEmpty())) {
            homePageFavoriteCastMembersTiles = new HomePageFavoriteTile[favoriteCastMembers.size()];

            for (int castMemberIndex = 0; castMemberIndex < homePageFavoriteCastMembersTiles.length; castMemberIndex++) {
                homePageFavoriteCastMembersTiles[castMemberIndex] =
                        convertFavoriteCastMemberToTile(favoriteCastMembers.get(castMemberIndex));
            }
        } else {
            homePageFavoriteCastMembersTiles = new HomePageFavoriteTile[0];
        }

        return homePageFavoriteCastMembersTiles;
    }

    /**
     * Same null-or-empty and list-order rules as the other list conversions, one tile per team.
     */
    private HomePageFavoriteTile[] convertFavoriteTeamsToTiles(List<FavoriteTeam> favoriteTeams) {
        final HomePageFavoriteTile[] homePageFavoriteTeamsTiles;

        if ((favoriteTeams != null) && (!favoriteTeams.isEmpty())) {
            homePageFavoriteTeamsTiles = new HomePageFavoriteTile[favoriteTeams.size()];

            for (int teamIndex = 0; teamIndex < homePageFavoriteTeamsTiles.length; teamIndex++) {
                homePageFavoriteTeamsTiles[teamIndex] =
                        convertFavoriteTeamToTile(favoriteTeams.get(teamIndex));
            }
        } else {
            homePageFavoriteTeamsTiles = new HomePageFavoriteTile[0];
        }

        return homePageFavoriteTeamsTiles;
    }

    /**
     * Team tiles receive the item's status through setFavoriteStatus, while the other tile kinds
     * use setIsInProgress. The value still comes from getFavoriteItemStatus.
     */
    private HomePageFavoriteTile convertFavoriteTeamToTile(final FavoriteTeam favoriteTeam) {
        HomePageFavoritesTeamTile.Builder tileBuilder = new HomePageFavoritesTeamTile.Builder();

        tileBuilder.setTeamName(favoriteTeam.getName())
                .setTileEnhancedDetailsArgs(new FavoriteTeamTileEnhancedDetailsArgs(favoriteTeam.getNameId()))
                .setTeamFavoriteStateToggleUseCaseRequestModel(new TeamFavoriteStateToggleUseCaseRequestModel(favoriteTeam, false))
        .setTileImageUrlProvider(new DefaultTileImageUrlProvider(favoriteTeam.getImageUrl()))
        .setFavoriteStatus(getFavoriteItemStatus(favoriteTeam));

        return tileBuilder.build();
    }

    /**
     * Cast member tiles take their detail args from the cast id and their image from the favorite
     * celebrity image URL.
     */
    private HomePageFavoriteTile convertFavoriteCastMemberToTile(final FavoriteCastMember favoriteCastMember) {
        final HomePageFavoritesCastMemberTile.Builder tileBuilder = new HomePageFavoritesCastMemberTile.Builder();

        tileBuilder.setCastMemberName(favoriteCastMember.getName())
                .setTileEnhancedDetailsArgs(new FavoriteCastMemberTileEnhancedDetailsArgs(favoriteCastMember.getCastID()))
                .setCastMemberFavoriteStateToggleUseCaseRequestModel(
                        new CastMemberFavoriteStateToggleUseCaseRequestModel(favoriteCastMember, false))
                .setTileImageUrlProvider(new DefaultTileImageUrlProvider(favoriteCastMember.getFavoriteCelebrityImageUrl()))
                .setIsInProgress(getFavoriteItemStatus(favoriteCastMember));

        return tileBuilder.build();
    }

}
