/*
 * Builds the home page favorites tiles off the calling thread: retrieveMyFavoritesTiles stores the
 * presenter and runs a task on the injected executor. The task reads five favorite lists from the
 * favorites cache: channels, series, shows, cast members and teams. It can drop SD channels that
 * have an HD equivalent, then overwrites each item's favorite status from the state provider,
 * sorts each list with its own comparator and converts all five into one tiles object. On success
 * the tiles go to the presenter held in the shared field; on failure only a log entry is written
 * and the presenter is not called.
 */
package com.att.android.uverse.tablet.activities.home;

import android.content.Context;
import android.util.Log;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.model.favorite.FavoriteCastMember;
import com.att.android.uverse.model.favorite.FavoriteChannel;
import com.att.android.uverse.model.favorite.FavoriteLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteNonLinearChannelData;
import com.att.android.uverse.model.favorite.FavoriteSeries;
import com.att.android.uverse.model.favorite.FavoriteShow;
import com.att.android.uverse.model.favorite.FavoriteTeam;
import com.att.android.uverse.model.favorite.FavoriteableChannelVisitor;
import com.att.android.uverse.model.favorite.FavoriteableLinearChannel;
import com.att.android.uverse.model.favorite.FavoriteableNonLinearChannel;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.home.interfaces.MyFavoriteTilesPresenter;
import com.att.android.uverse.tablet.activities.onnow.StreamingPermissionManager;
import com.att.android.uverse.tablet.ui_logic.my_uverse.UverseLogic;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFavoritesLogicModelConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.MyFavoritesTiles;
import com.att.android.uverse.util.AsyncTaskWithError;
import com.google.inject.Inject;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A {@link UverseLogic} that reads the cached favorites, updates their favorite states, sorts them and
 * converts them to {@link MyFavoritesTiles}.
 */
@Instrumented
public class GetMyFavoriteTiles extends UverseLogic {

    @Inject
    private FavoriteStateProvider favoriteStateProvider;
    @Inject
    private MRAWebService mMraWebService;

    @Inject
    private AppSettingsManager appSettingsManager;

    /**
     * Orders channels by tuner position ascending, so 5 comes before 12; comparing instead of
     * subtracting keeps extreme values from overflowing into the wrong sign.
     */
    private final Comparator<FavoriteChannel> favoriteChannelComparator = new Comparator<FavoriteChannel>() {
        @Override
        public int compare(final FavoriteChannel lhs, final FavoriteChannel rhs) {
            final int lhsTunerPosition = lhs.getTunerPosition();
            final int rhsTunerPosition = rhs.getTunerPosition();
            return lhsTunerPosition == rhsTunerPosition ? 0 : lhsTunerPosition < rhsTunerPosition ? -1 : 1;
        }
    };

    /**
     * Sort Favorite Series according to their sort order
     */
    private final Comparator<FavoriteSeries> favoriteSeriesComparator = new Comparator<FavoriteSeries>() {
        // Ascending by sort order, so orders 3, 1, 2 end up as 1, 2, 3.
        @Override
        public int compare(final FavoriteSeries lhs, final FavoriteSeries rhs) {
            final int lhsSortOrder = lhs.getSortOrder();
            final int rhsSortOrder = rhs.getSortOrder();
            return lhsSortOrder > rhsSortOrder ? 1 : lhsSortOrder == rhsSortOrder ? 0 : -1;
        }
    };

    /**
     * Same ascending sort-order rule as the series comparator; equal orders return 0, and
     * Collections.sort is stable, so ties keep their incoming order.
     */
    private final Comparator<FavoriteShow> favoriteShowComparator = new Comparator<FavoriteShow>() {
        @Override
        public int compare(final FavoriteShow lhs, final FavoriteShow rhs) {
            final int lhsSortOrder = lhs.getSortOrder();
            final int rhsSortOrder = rhs.getSortOrder();
            return lhsSortOrder > rhsSortOrder ? 1 : lhsSortOrder == rhsSortOrder ? 0 : -1;
        }
    };

    /**
     * Names are compared with String.compareTo, which is case-sensitive, so "Zoo" sorts before
     * "apple"; every name must be non-null.
     */
    private final Comparator<FavoriteCastMember> favoriteCastMemberComparator = new Comparator<FavoriteCastMember>() {
        @Override
        public int compare(final FavoriteCastMember lhs, final FavoriteCastMember rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    /**
     * Teams follow the same case-sensitive name ordering as cast members.
     */
    private final Comparator<FavoriteTeam> favoriteTeamsComparator = new Comparator<FavoriteTeam>() {
        @Override
        public int compare(final FavoriteTeam lhs, final FavoriteTeam rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    @Inject
    private FavoritesCacheProvider mFavoritesCacheProvider;

    @Inject
    private ChannelsManager mChannelsManager;

    /**
     * Set on each retrieve call and read only when a task succeeds, so a task that finishes after
     * a newer call reports to the newer presenter.
     */
    private MyFavoriteTilesPresenter mMyFavoriteTilesPresenter;

    @Inject
    private Executor mExecutor;

    @Inject
    private StreamingPermissionManager streamingPermissionManager;

    public GetMyFavoriteTiles(final Context context) {
        super(context);
    }

    public void retrieveMyFavoritesTiles(final MyFavoriteTilesPresenter myFavoriteTilesPresenter) {
        mMyFavoriteTilesPresenter = myFavoriteTilesPresenter;
        final FetchMyFavoritesDataTask fetchMyFavoritesDataTask = new FetchMyFavoritesDataTask();
        // Each call builds a new task because an AsyncTask instance can be executed only once; the
        // instrumentation helper executes it on the injected executor.
        AsyncTaskInstrumentation.executeOnExecutor(fetchMyFavoritesDataTask, mExecutor);
    }

    private class FetchMyFavoritesDataTask extends AsyncTaskWithError<Void, Void, MyFavoritesTiles> {

        private final String TAG = FetchMyFavoritesDataTask.class.getSimpleName();

        @Override
        protected MyFavoritesTiles tryInBackground(final Void... params) {
            final HomePageFavoritesLogicModelConverter logicModelConverter = new HomePageFavoritesLogicModelConverter(
                    mChannelsManager);

            // This list is changed in place below: entries may be removed, statuses overwritten
            // and the order changed.
            final List<FavoriteChannel> favoriteChannelCache = mFavoritesCacheProvider.getFlatClonedFavoriteChannels();
            // Filtering happens before statuses are set and before sorting, so removed channels
            // are neither queried nor sorted.
            if (appSettingsManager.isHDFilteringActive()) {
                filterOutSDFavoriteChannelsWithHDEquivalent(favoriteChannelCache);
            }

            for (final FavoriteChannel favoriteChannel : favoriteChannelCache) {
                // Each status is replaced with the provider's current state for that item, so the
                // tiles reflect the provider rather than whatever status the cache held.
                favoriteChannel.setFavoriteStatus(favoriteStateProvider.getChannelFavoriteState(favoriteChannel));
            }

            Collections.sort(favoriteChannelCache, favoriteChannelComparator);

            final List<FavoriteSeries> favoriteSeries = mFavoritesCacheProvider.getFlatClonedFavoriteSeries();
            for (final FavoriteSeries favoriteSeriesItem : favoriteSeries) {
                favoriteSeriesItem
                        .setFavoriteStatus(favoriteStateProvider.getSeriesFavoriteState(favoriteSeriesItem));
            }
            Collections.sort(favoriteSeries, favoriteSeriesComparator);

            final List<FavoriteShow> favoriteShows = mFavoritesCacheProvider.getFlatClonedFavoriteShows();
            for (final FavoriteShow favoriteShow : favoriteShows) {
                favoriteShow.setFavoriteStatus(favoriteStateProvider.getShowFavoriteState(favoriteShow));
            }
            Collections.sort(favoriteShows, favoriteShowComparator);

            final List<FavoriteCastMember> favoriteCastMember = mFavoritesCacheProvider.getAllFavoriteCastMembers();
            for (final FavoriteCastMember castMember : favoriteCastMember) {
                castMember.setFavoriteStatus(favoriteStateProvider.getCastMemberFavoriteState(castMember));
            }
            Collections.sort(favoriteCastMember, favoriteCastMemberComparator);

            final List<FavoriteTeam> favoriteTeams = mFavoritesCacheProvider.getFlatClonedFavoriteTeams();
            for (final FavoriteTeam favoriteTeam : favoriteTeams) {
                favoriteTeam.setFavoriteStatus(favoriteStateProvider.getTeamFavoriteState(favoriteTeam));
            }
            Collections.sort(favoriteTeams, favoriteTeamsComparator);

            // The converter was given the channels manager at construction; all five lists reach
            // it already filtered, updated and sorted.
            return logicModelConverter.convertFavoritesToTiles(favoriteChannelCache, favoriteSeries, favoriteShows,
                    favoriteCastMember, favoriteTeams);
        }

        private void filterOutSDFavoriteChannelsWithHDEquivalent(final List<FavoriteChannel> favoriteChannels) {
            // Answers whether a channel is an SD channel with an HD equivalent. Linear data is
            // checked by tuner position and non-linear data by id through the channels manager.
            // The two favoriteable channel types always answer false, so they are always kept.
            final FavoriteableChannelVisitor<Boolean> sDChannelWithHDEquivalentPredicate =
                new FavoriteableChannelVisitor<Boolean>() {

                    @Override
                    public Boolean visit(final FavoriteLinearChannelData target) {
                        return mChannelsManager.isLinearSDChannelWithHDEquivalent(target.getTunerPosition());
                    }

                    @Override
                    public Boolean visit(final FavoriteNonLinearChannelData target) {
                        return mChannelsManager.isNonLinearSDChannelWithHDEquivalent(target.getId());
                    }

                    @Override
                    public Boolean visit(final FavoriteableLinearChannel target) {
                        return Boolean.FALSE;
                    }

                    @Override
                    public Boolean visit(final FavoriteableNonLinearChannel target) {
                        return Boolean.FALSE;
                    }
                };

            // iterate backwards so removals don't shift the remaining indices
            for (int i = favoriteChannels.size() - 1; i >= 0; i--) {
                // Removal changes the list the caller passed in, which is the same list later
                // sorted and converted into tiles.
                if (isSDChannelWithHDEquivalent(favoriteChannels.get(i), sDChannelWithHDEquivalentPredicate)) {
                    favoriteChannels.remove(i);
                }
            }
        }

        private boolean isSDChannelWithHDEquivalent(final FavoriteChannel channel,
                final FavoriteableChannelVisitor<Boolean> sDChannelWithHDEquivalentPredicate) {
            // accept dispatches to the visit overload for the channel's concrete type, and its
            // Boolean answer is unboxed here.
            return channel.accept(sDChannelWithHDEquivalentPredicate);
        }

        @Override
        protected void onSucceed(final MyFavoritesTiles result) {
            mMyFavoriteTilesPresenter.presentMyFavoriteTiles(result);
        }

        @Override
        protected void onFail(final Exception exception) {
            Log.e(TAG, "FetchMyUverseDataTask has failed with ", exception);
        }
    }

}
