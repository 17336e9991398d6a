/*
 * Flattens one on-demand series into list item view models: one per episode, followed by one per
 * extra. Each carries display text, a tile image provider, sorting keys, click arguments and
 * percentage-watched arguments. Episode items get a season/episode label from the series resources
 * provider and click arguments that look an episode up by ids. Extra items use a 0/0
 * season/episode number, the NULL percentage-watched args and click arguments that carry the extra
 * with its series context. The series-level network id, series id, provider flags and title are
 * copied into each item.
 */
package com.att.android.uverse._usecase.explore.vm.conversation;

import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.broadcast.OnDemandSeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVM;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesOccurrenceListItemVMImpl;
import com.att.android.uverse._usecase.explore.vm.item.show.SeriesSeasonEpisodeNumber;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowFromEnhancedVODSeriesExtraArgs;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgsFactory;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeries;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesEpisode;
import com.att.android.uverse.tablet.usecase.explore.fetchers.dto.EnhancedVODSeriesExtra;
import com.att.android.uverse.tablet.usecase.recents.GetShowPercentageWatchedUseCaseArgs;
import com.att.android.uverse.tablet.usecase.recents.GetVODEpisodePercentageWatchedUseCaseArgs;

import java.util.ArrayList;
import java.util.List;

public class OnDemandSeriesOccurrencesToListItemVMsConverter extends OnDemandOccurrenceToListItemVMsConverter<EnhancedVODSeries> {

    /**
     * Both fields are set once in the constructor and not reassigned.
     */
    private GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory;
    private SeriesResourcesProvider seriesResourcesProvider;

    public OnDemandSeriesOccurrencesToListItemVMsConverter(GetEnhancedShowUseCaseArgsFactory getEnhancedShowUseCaseArgsFactory, SeriesResourcesProvider seriesResourcesProvider, QPImageURLProvider qpImageUrlProvider) {
        super(qpImageUrlProvider);

        this.getEnhancedShowUseCaseArgsFactory = getEnhancedShowUseCaseArgsFactory;
        this.seriesResourcesProvider = seriesResourcesProvider;
    }

    /**
     * Episodes come first, then extras, each in the order the series returns them: 3 episodes and
     * 2 extras give 5 items, with the episodes at indexes 0 to 2. Both lists are iterated
     * directly, so each getter must return a list, which may be empty; a series with no episodes
     * and no extras gives an empty list.
     */
    @Override
    public List<OnDemandSeriesOccurrenceListItemVM> convert(EnhancedVODSeries showOccurrences) {
        List<OnDemandSeriesOccurrenceListItemVM> enhancedViewVMs = new ArrayList<>();

        List<? extends EnhancedVODSeriesEpisode> episodes = showOccurrences.getEpisodes();

        int seasonNumber;
        int episodeNumber;
        String seriesTitle = showOccurrences.getSeriesTitle();
        for (EnhancedVODSeriesEpisode episode : episodes) {
            // These two values feed only the percentage-watched args; the helper reads the same
            // getters again to build the label.
            seasonNumber = episode.getSeasonNumber();
            episodeNumber = episode.getEpisodeNumber();

            enhancedViewVMs.add(
                createListItemVMFromEnhancedVODSeriesEpisode(
                    episode,
                    showOccurrences.getNetworkId(),
                    showOccurrences.getVodSeriesId(),
                    showOccurrences.getProviderFlags(),
                    seriesTitle,
                    seasonNumber,
                    episodeNumber
                )
            );
        }

        List<? extends EnhancedVODSeriesExtra> extras = showOccurrences.getExtras();
        for (EnhancedVODSeriesExtra extra : extras) {
            enhancedViewVMs.add(
                createListItemVMFromEnhancedVODSeriesExtra(
                    extra,
                    showOccurrences.getNetworkId(),
                    showOccurrences.getVodSeriesId(),
                    showOccurrences.getProviderFlags(),
                    showOccurrences.getSeriesLocator(),
                    showOccurrences.getSeriesTitle()
                )
            );
        }

        return enhancedViewVMs;
    }

    private OnDemandSeriesOccurrenceListItemVM createListItemVMFromEnhancedVODSeriesEpisode(
        EnhancedVODSeriesEpisode episode,
        int onDemandNetworkId,
        String onDemandSeriesId,
        int providerFlags,
        String seriesTitle,
        int seasonNumber,
        int episodeNumber
    ) {
        String episodeName = episode.getShowTitle();
        // The label and the inner item's arguments use the episode's own season and episode
        // numbers, which the seriesResourcesProvider turns into display text.
        SeriesSeasonEpisodeNumber seasonEpisodeNumber = SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(episode.getSeasonNumber(), episode.getEpisodeNumber());
        SeriesOccurrenceListItemVM.SeriesOccurrenceArguments showOccurrenceArgument = new SeriesOccurrenceListItemVM.SeriesOccurrenceArguments(episodeName, seasonEpisodeNumber);
        String seasonEpisodeName = seriesResourcesProvider.createSeriesSeasonEpisodeNumberText(seasonEpisodeNumber);
        SeriesOccurrenceListItemVMImpl showOccurrenceListItemVM =
            new SeriesOccurrenceListItemVMImpl(episodeName, seasonEpisodeName, showOccurrenceArgument);

        // Items are keyed for sorting by the network id plus the episode's VOD show id.
        OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments sortingArguments = new OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments(onDemandNetworkId, episode.getVodShowId());
        GetVODEpisodePercentageWatchedUseCaseArgs getPercentageWatchedArgs = new GetVODEpisodePercentageWatchedUseCaseArgs(onDemandNetworkId, onDemandSeriesId, episode.getVodShowId(), episode.getShowTitle(), seriesTitle, seasonNumber, episodeNumber);

        // The tile provider uses the three-argument form, so a non-QP episode with a card URL
        // still gets an image. The fourth argument is passed as null.
        return new OnDemandSeriesOccurrenceListItemVMImpl(
            showOccurrenceListItemVM,
            resolveTileImageUrlProvider(providerFlags, episode.getVodShowId(), episode.getShowCardUrl()),
            episode.isNew(),
            null,
            sortingArguments,
            new GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs(onDemandNetworkId, onDemandSeriesId, episode.getVodShowId()),
            getPercentageWatchedArgs
        );
    }

    private OnDemandSeriesOccurrenceListItemVM createListItemVMFromEnhancedVODSeriesExtra(
        EnhancedVODSeriesExtra extra,
        int onDemandNetworkId,
        String onDemandSeriesId,
        int providerFlags,
        String seriesLocatorId,
        String seriesTitle
    ) {
        String extraTitle = extra.getExtraTitle();
        // Extras have no season or episode, so 0/0 is used for both the label and the inner
        // arguments; the label text is whatever the resources provider renders for that pair.
        SeriesSeasonEpisodeNumber seasonEpisodeNumber = SeriesSeasonEpisodeNumber.createSeasonEpisodeNumber(0, 0);
        SeriesOccurrenceListItemVM.SeriesOccurrenceArguments showOccurrenceArgument = new SeriesOccurrenceListItemVM.SeriesOccurrenceArguments(extraTitle, seasonEpisodeNumber);
        String seasonEpisodeName = seriesResourcesProvider.createSeriesSeasonEpisodeNumberText(seasonEpisodeNumber);
        SeriesOccurrenceListItemVMImpl showOccurrenceListItemVM = new SeriesOccurrenceListItemVMImpl(extraTitle, seasonEpisodeName, showOccurrenceArgument);

        OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments sortingArguments = new OnDemandOccurrenceListItemVM.OnDemandOccurrenceSortingArguments(onDemandNetworkId, extra.getVodShowId());
        // Extras get the shared NULL percentage-watched args instead of a request built from their
        // ids.
        GetShowPercentageWatchedUseCaseArgs getPercentageWatchedVODShowUseCaseArgs = GetShowPercentageWatchedUseCaseArgs.NULL;

        // The tile provider is resolved from getExtraId() with the two-argument form, so only QP
        // extras get an image, while sorting above uses getVodShowId(). The click arguments carry
        // the extra with the series flags, network id, title, series id and locator.
        return new OnDemandSeriesOccurrenceListItemVMImpl(
            showOccurrenceListItemVM,
            resolveTileImageUrlProvider(providerFlags, extra.getExtraId()),
            extra.isNew(),
            null,
            sortingArguments,
            new GetEnhancedShowFromEnhancedVODSeriesExtraArgs(
                providerFlags,
                onDemandNetworkId,
                seriesTitle,
                onDemandSeriesId,
                seriesLocatorId,
                extra

            ),
            getPercentageWatchedVODShowUseCaseArgs
        );
    }
}
