/*
 * Runs one text search synchronously and hands the outcome to the presenter. The query goes to the
 * search history first. Then the MRA web service returns a text summary, and the networks of its
 * on-demand hits are fetched in one batch. Each kind of hit becomes search-result tiles through
 * its own converter, which is built from the shared dependencies. The presenter is told of a
 * failure or of no results, or gets the tiles grouped by tab. The dependencies holder is the only
 * state this class keeps.
 */
package com.att.android.uverse.tablet.usecase.search.text_summary;

import android.content.Context;

import com.att.android.uverse.database.AppSettingsManager;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.model.FlatModelFavoriteableCastMemberDetailsConverter;
import com.att.android.uverse.model.FlatModelFavoriteableChannelConverter;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.mra.AuthenticationStateManager;
import com.att.android.uverse.mra.MRAWebService;
import com.att.android.uverse.tablet.ChannelsManager;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.Tiles.abstraction.SearchResultTile;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.entities.VODNetworkEntity;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.CastSummaryToPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.ChannelSummaryToChannelPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.ShowSummaryToEPGShowPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.TeamSummaryToTeamPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.VodSummaryToVodEpisodePresentationModelConverter;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.VodSummaryToVodMoviePresentationModelConverter;
import com.att.android.uverse.tablet.usecase.search.text_summary.convertor.VodSummaryToVodSeriesPresentationModelConverter;
import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresentationModel;
import com.att.android.uverse.tablet.usecase.search.text_summary.presentation.SearchTextSummaryPresenter;
import com.att.android.uverse.tablet.util.DateFormatter;
import com.att.android.uverse.tablet.util.SearchHistory;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Text search: the query goes to the search history and to the MRA text summary search, whose
 * shows, on-demand titles, cast, channels and teams become the result tiles of their tabs.
 */
public class SearchTextSummaryUseCaseImpl implements SearchTextSummaryUseCase {

    private static final String TAG = "SearchTextSummaryUseCase";
    /**
     * Result cap sent with every search as the last argument of searchTextSummary.
     */
    private static final int MAX_SEARCH_RESULTS = 50;

    /**
     * Holds every collaborator that the search and its converters need. Nothing else is stored
     * between searches.
     */
    private final SearchTextSummaryUseCaseImplDependencies dependencies;

    public SearchTextSummaryUseCaseImpl(SearchTextSummaryUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void searchText(TextSummaryUseCaseArgs textSummaryUseCaseArgs, SearchTextSummaryPresenter presenter) {
        final String searchedText = textSummaryUseCaseArgs.getSearchedText();
        // The query is stored in the history before the request, so it is kept even when the
        // search then fails.
        dependencies.searchHistory.addSearchQuery(searchedText);
        final SearchTextSummary summary;
        final Map<Integer, VODNetworkEntity> vodNetworks;
        // Both the search request and the network lookup sit in this try. An exception from either
        // is logged and reported as a failure, and nothing is converted.
        try {
            // The boolean arguments are fixed values passed positionally, so changing their order
            // or values changes the request. The result cap goes last.
            summary = dependencies.mraWebService.searchTextSummary(searchedText, true, true, true, true, true, true,
                    false, MAX_SEARCH_RESULTS).getTextSummary();
            // Collects the network id of every on-demand hit, duplicates included, so all networks
            // come back from one call. For example, three titles on networks 7, 7 and 9 give the
            // list [7, 7, 9].
            final List<Integer> networkIds = new ArrayList<>();
            for (VodSummary vod : summary.getVods()) {
                networkIds.add(vod.getNetworkId());
            }
            // Returns a map keyed by network id. It is used below to decide which on-demand titles
            // can be shown.
            vodNetworks = dependencies.vodNetworksDataSourceFetcher.getVODNetworks(networkIds);
        } catch (Exception e) {
            Log.e(TAG, "text search failed", e);
            presenter.presentFailureRetrievingSearchResults();
            return;
        }

        // Converters are created afresh for each search from the dependencies, so nothing carries
        // over from an earlier query.
        final ShowSummaryToEPGShowPresentationModel showConverter = new ShowSummaryToEPGShowPresentationModel(
                dependencies.dateFormatter, dependencies.channelsManager, dependencies.showStringFormatter,
                dependencies.flatModelFavoriteableSeriesConverter, dependencies.flatModelFavoriteableShowConverter);
        // Every show hit yields one tile, in the order the service returned them.
        final List<SearchResultTile> shows = new ArrayList<>();
        for (ShowSummary show : summary.getShows()) {
            shows.add(showConverter.convert(show));
        }

        final List<SearchResultTile> vods = new ArrayList<>();
        for (VodSummary vod : summary.getVods()) {
            // A title whose network id has no entry in the map is left out instead of failing the
            // search. For example, if the fetch returned only network 7, a title on network 9 is
            // dropped.
            final VODNetworkEntity network = vodNetworks.get(vod.getNetworkId());
            if (network != null) {
                vods.add(convertVod(vod, network));
            }
        }

        final CastSummaryToPresentationModel castConverter =
                new CastSummaryToPresentationModel(dependencies.flatModelFavoriteableCastMemberDetailsConverter);
        // Every cast or crew hit yields exactly one tile.
        final List<SearchResultTile> cast = new ArrayList<>();
        for (CastCrewSummary castCrew : summary.getCastCrews()) {
            cast.add(castConverter.convert(castCrew));
        }

        final ChannelSummaryToChannelPresentationModel channelConverter =
                new ChannelSummaryToChannelPresentationModel(dependencies.context, dependencies.flatModelFavoriteableChannelConverter);
        // Channel tiles need the context, which the channel converter receives here.
        final List<SearchResultTile> channels = new ArrayList<>();
        for (ChannelSummary channel : summary.getChannels()) {
            channels.add(channelConverter.convert(channel));
        }

        // The team converter needs no dependencies.
        final TeamSummaryToTeamPresentationModel teamConverter = new TeamSummaryToTeamPresentationModel();
        final List<SearchResultTile> teams = new ArrayList<>();
        for (TeamSummary team : summary.getTeams()) {
            teams.add(teamConverter.convert(team));
        }

        // The no-results call happens only when all five lists are empty. That includes the case
        // where every on-demand title was dropped for a missing network.
        if (shows.isEmpty() && vods.isEmpty() && cast.isEmpty() && channels.isEmpty() && teams.isEmpty()) {
            presenter.presentNoSearchResults(searchedText);
            return;
        }
        // Each list becomes an array for its tab. An empty list becomes an empty array, never
        // null, so the presenter gets all five tabs plus the searched text.
        presenter.presentSearchResults(new SearchTextSummaryPresentationModel.SearchTextSummaryPresentationModelBuilder()
                .setSearchText(searchedText)
                .setShowPresentationModels(shows.toArray(new SearchResultTile[0]))
                .setVodPresentationModels(vods.toArray(new SearchResultTile[0]))
                .setCastPresentationModels(cast.toArray(new SearchResultTile[0]))
                .setChannelPresentationModels(channels.toArray(new SearchResultTile[0]))
                .setTeamPresentationModels(teams.toArray(new SearchResultTile[0]))
                .build());
    }

    /**
     * A series found once is shown as its episode, a series found several times as the series,
     * anything else as a movie.
     */
    private SearchResultTile convertVod(VodSummary vod, VODNetworkEntity network) {
        // Any title not flagged as a series uses the movie converter, whatever its summaryCount.
        if (!vod.isSeries()) {
            return new VodSummaryToVodMoviePresentationModelConverter(dependencies.qpImageURLProvider,
                    dependencies.showStringFormatter, dependencies.flatModelFavoriteableShowConverter,
                    dependencies.subscribedVODNetworksCache).convert(vod, network);
        }
        // Only counts above 1 give a series tile, for example 3. A count of 1, and also 0 or less,
        // falls through to the episode converter.
        if (vod.getSummaryCount() > 1) {
            return new VodSummaryToVodSeriesPresentationModelConverter(dependencies.flatModelFavoriteableSeriesConverter,
                    dependencies.showStringFormatter, dependencies.subscribedVODNetworksCache).convert(vod, network);
        }
        // Each on-demand title builds its own converter. The converters share only the
        // dependencies passed in.
        return new VodSummaryToVodEpisodePresentationModelConverter(dependencies.qpImageURLProvider,
                dependencies.flatModelFavoriteableSeriesConverter, dependencies.showStringFormatter,
                dependencies.subscribedVODNetworksCache).convert(vod, network);
    }

    /**
     * Plain holder of collaborators. Its fields are private but readable by the enclosing class,
     * which is how searchText and convertVod reach them.
     */
    public static class SearchTextSummaryUseCaseImplDependencies {
        private final Context context;
        private final MRAWebService mraWebService;
        private final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;
        private final ChannelsManager channelsManager;
        private final ShowStringFormatter showStringFormatter;
        private final SearchHistory searchHistory;
        private final FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
        private final DateFormatter dateFormatter;
        private final FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter;
        private final FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter;
        private final FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;
        private final QPImageURLProvider qpImageURLProvider;
        private final SubscribedVODNetworksCache subscribedVODNetworksCache;

        /**
         * No argument is checked for null. A null collaborator fails only when a search reaches
         * the step that uses it.
         */
        public SearchTextSummaryUseCaseImplDependencies(Context context, MRAWebService mraWebService,
                VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher, ChannelsManager channelsManager,
                ShowStringFormatter showStringFormatter, SearchHistory searchHistory,
                FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter, DateFormatter dateFormatter,
                FlatModelFavoriteableChannelConverter flatModelFavoriteableChannelConverter,
                FlatModelFavoriteableCastMemberDetailsConverter flatModelFavoriteableCastMemberDetailsConverter,
                FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter, QPImageURLProvider qpImageURLProvider,
                AuthenticationStateManager authenticationStateManager, AppSettingsManager appSettingsManager,
                SupportedNetworkProviderFlags supportedNetworkProviderFlags, SubscribedVODNetworksCache subscribedVODNetworksCache) {
            this.context = context;
            this.mraWebService = mraWebService;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
            this.channelsManager = channelsManager;
            this.showStringFormatter = showStringFormatter;
            this.searchHistory = searchHistory;
            this.flatModelFavoriteableSeriesConverter = flatModelFavoriteableSeriesConverter;
            this.dateFormatter = dateFormatter;
            this.flatModelFavoriteableChannelConverter = flatModelFavoriteableChannelConverter;
            this.flatModelFavoriteableCastMemberDetailsConverter = flatModelFavoriteableCastMemberDetailsConverter;
            this.flatModelFavoriteableShowConverter = flatModelFavoriteableShowConverter;
            this.qpImageURLProvider = qpImageURLProvider;
            this.subscribedVODNetworksCache = subscribedVODNetworksCache;
        }
    }
}
