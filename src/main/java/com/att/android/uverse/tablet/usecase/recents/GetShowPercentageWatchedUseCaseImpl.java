/*
 * Turns percentage-watched arguments into a number by visiting them. Show and episode arguments
 * become a VOD identifier: an invalid identifier yields 0, and a valid one is looked up in the
 * watched repository held in the dependencies object. The null argument kind yields the sentinel
 * -1. retrieveShowPercentageWatched routes the result to one of two presenter calls, while
 * getPercentageWatched returns it directly with the sentinel folded to 0.
 */
package com.att.android.uverse.tablet.usecase.recents;

import com.att.android.uverse.tablet.usecase.recents.presentation.ShowPercentageWatchPresenter;
import com.att.android.uverse.tablet.usecase.recents.presentation.ShowPercentageWatchedPresentationModel;
import com.att.android.uverse.tablet.vod.identifier.VODEpisodeIdentifier;
import com.att.android.uverse.tablet.vod.identifier.VODShowIdentifier;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class GetShowPercentageWatchedUseCaseImpl implements GetShowPercentageWatchedUseCase {

    /**
     * Set once at construction; its repository is read through the nested class's private field,
     * which the outer class can reach.
     */
    private GetShowPercentageWatchedUseCaseImplDependencies dependencies;

    public GetShowPercentageWatchedUseCaseImpl(GetShowPercentageWatchedUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveShowPercentageWatched(GetShowPercentageWatchedUseCaseArgs args, final ShowPercentageWatchPresenter showPercentageWatchedPresenter) {

        // The visitor yields 0 for an invalid identifier and -1 for the null args kind; the
        // valid-identifier paths return the repository's value as is.
        int percentageWatched = args.accept(new GetShowPercentageWatchedUseCaseArgsVisitor<Integer>() {
            @Override
            public Integer visit(GetVODShowPercentageWatchedUseCaseArgs vodShow) {
                VODShowIdentifier showIdentifier = VODShowIdentifier.buildIdentifier(vodShow.vodNetworkId, vodShow.vodShowId, vodShow.showTitle);

                // An invalid show identifier reports 0 without querying the repository, so the
                // presenter still shows a percentage rather than the not-supported state.
                if (!showIdentifier.isValid()) {
                    return 0;
                }

                return dependencies.vodWatchedRepository.getVODPercentageWatched(showIdentifier);
            }

            @Override
            public Integer visit(GetVODEpisodePercentageWatchedUseCaseArgs vodEpisode) {
                // Identifier argument order here is show id, then series id, unlike the args
                // constructor, which takes series id first.
                VODEpisodeIdentifier episodeIdentifier = VODEpisodeIdentifier.buildIdentifier(vodEpisode.vodNetworkId, vodEpisode.vodShowId, vodEpisode.vodSeriesId,
                        vodEpisode.showTitle,
                        vodEpisode.seriesTitle,
                        vodEpisode.seasonNumber,
                        vodEpisode.episodeNumber);

                if (!episodeIdentifier.isValid()) {
                    return 0;
                }

                return dependencies.vodWatchedRepository.getVODPercentageWatched(episodeIdentifier);
            }

            @Override
            public Integer visit(GetShowPercentageWatchedUseCaseArgs.NullGetShowPercentageWatchedUseCaseArgs nullShow) {
                // -1 marks the null args kind as unsupported; the check below relies on this exact
                // value.
                return -1;
            }
        });

        // Example: NULL args give -1, so only presentShowPercentageWatchedIsNotSupported is called
        // and no model is built; any other value, including 0, is presented.
        if (percentageWatched == -1) {
            showPercentageWatchedPresenter.presentShowPercentageWatchedIsNotSupported();
            return;
        }

        showPercentageWatchedPresenter.presentShowPercentageWatched(new ShowPercentageWatchedPresentationModel(percentageWatched));
    }

    @Override
    public int getPercentageWatched(GetShowPercentageWatchedUseCaseArgs args) {

        // Same mapping as retrieveShowPercentageWatched, so both entry points agree for show and
        // episode args.
        int percentageWatched = args.accept(new GetShowPercentageWatchedUseCaseArgsVisitor<Integer>() {
            @Override
            public Integer visit(GetVODShowPercentageWatchedUseCaseArgs vodShow) {
                VODShowIdentifier showIdentifier = VODShowIdentifier.buildIdentifier(vodShow.vodNetworkId, vodShow.vodShowId, vodShow.showTitle);

                if (!showIdentifier.isValid()) {
                    return 0;
                }

                return dependencies.vodWatchedRepository.getVODPercentageWatched(showIdentifier);
            }

            @Override
            public Integer visit(GetVODEpisodePercentageWatchedUseCaseArgs vodEpisode) {
                VODEpisodeIdentifier episodeIdentifier = VODEpisodeIdentifier.buildIdentifier(vodEpisode.vodNetworkId, vodEpisode.vodShowId, vodEpisode.vodSeriesId,
                        vodEpisode.showTitle,
                        vodEpisode.seriesTitle,
                        vodEpisode.seasonNumber,
                        vodEpisode.episodeNumber);

                if (!episodeIdentifier.isValid()) {
                    return 0;
                }

                return dependencies.vodWatchedRepository.getVODPercentageWatched(episodeIdentifier);
            }

            @Override
            public Integer visit(GetShowPercentageWatchedUseCaseArgs.NullGetShowPercentageWatchedUseCaseArgs nullShow) {
                return -1;
            }
        });

        // With no presenter to signal unsupported, the null args kind is reported as 0 watched,
        // indistinguishable from an invalid identifier.
        if (percentageWatched == -1) {
            return 0;
        }

        return percentageWatched;
    }

    /**
     * Carries the repository into the use case; it is dereferenced only when a valid identifier is
     * looked up.
     */
    public static class GetShowPercentageWatchedUseCaseImplDependencies {

        private VODWatchedRepository vodWatchedRepository;

        public GetShowPercentageWatchedUseCaseImplDependencies(VODWatchedRepository vodWatchedRepository) {
            this.vodWatchedRepository = vodWatchedRepository;
        }
    }

}
