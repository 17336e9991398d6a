/*
 * Routes explore arguments to a handler that suits their concrete type. decentralize hands an
 * anonymous visitor to args.accept. The visit method picked by the runtime type then builds a
 * fresh handler and passes it the args and the caller's Decentralizer. Handlers for ids draw on
 * one of three fetchers stored in a dependencies holder. Null args skip the handlers and go
 * straight to noDecentralize. The visitor returns nothing useful, so the result of the work
 * reaches the caller only through the Decentralizer callbacks.
 */
package com.att.android.uverse.tablet.usecase.explore;

import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedMRAShowFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODSeriesFetcher;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;

public class DecentralizeExploreUseCaseImpl implements DecentralizeExploreUseCase {

    /**
     * Fetchers are shared by every call, while handlers are created anew for each call and not
     * kept.
     */
    private final DecentralizeExploreUseCaseImplDependencies dependencies;

    public DecentralizeExploreUseCaseImpl(DecentralizeExploreUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void decentralize(final DecentralizeExploreUseCaseArgs args, final Decentralizer decentralizer) {

        // args must be non-null, since accept is called on it. Pass NULL when there is nothing to
        // explore.
        args.accept(new DecentralizeExploreUseCaseArgsVisitor<Void>() {

            @Override
            public Void visit(NullDecentralizeExploreUseCaseArgs args) {
                // Nothing is fetched for the sentinel, and the callback is told directly that
                // there is nothing to decentralize.
                decentralizer.noDecentralize();
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByShowIdUseCaseArgs args) {
                // The show-id, series-id, show-plus-series, start-time and DVR cases all share the
                // MRA show fetcher.
                new DecentralizeByShowId(dependencies.enhancedMRAShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreBySeriesIdUseCaseArgs args) {
                new DecentralizeBySeriesId(dependencies.enhancedMRAShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByShowIdAndSeriesIdUseCaseArgs args) {
                new DecentralizeByShowIdAndSeriesId(dependencies.enhancedMRAShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByStartTimeAndTunerPositionUseCaseArgs args) {
                new DecentralizeByStartTimeAndTunerPosition(dependencies.enhancedMRAShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByVODEpisodeIdsUseCaseArgs args) {
                // Episode ids and show ids both go through the VOD show fetcher.
                new DecentralizeByVodEpisodeIds(dependencies.enhancedVODShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByVODShowIdsUseCaseArgs args) {
                new DecentralizeByVodShowIds(dependencies.enhancedVODShowFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByVODSeriesIdsUseCaseArgs args) {
                // Only the series case uses the VOD series fetcher.
                new DecentralizeByVodSeriesIds(dependencies.enhancedVODSeriesFetcher).decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreFromMRAShowUseCaseArgs args) {
                // This handler gets no fetcher, since these args already hold a full MRAShow.
                new DecentralizeByMRAShow().decentralize(args, decentralizer);
                return null;
            }

            @Override
            public Void visit(DecentralizeExploreByDVRShowUseCaseArgs args) {
                // DVR shows are handled with the same MRA show fetcher as the id-based live cases.
                new DecentralizeByDVRShow(dependencies.enhancedMRAShowFetcher).decentralize(args, decentralizer);
                return null;
            }

        });
    }

    /**
     * Immutable holder for the three fetchers. The outer class reads its private fields directly,
     * which Java allows within one top-level class.
     */
    public static class DecentralizeExploreUseCaseImplDependencies {

        private final EnhancedMRAShowFetcher enhancedMRAShowFetcher;
        private final EnhancedVODSeriesFetcher enhancedVODSeriesFetcher;
        private final EnhancedVODShowFetcher enhancedVODShowFetcher;

        public DecentralizeExploreUseCaseImplDependencies(EnhancedMRAShowFetcher enhancedMRAShowFetcher,
                                                          EnhancedVODSeriesFetcher enhancedVODSeriesFetcher,
                                                          EnhancedVODShowFetcher enhancedVODShowFetcher) {
            this.enhancedMRAShowFetcher = enhancedMRAShowFetcher;
            this.enhancedVODSeriesFetcher = enhancedVODSeriesFetcher;
            this.enhancedVODShowFetcher = enhancedVODShowFetcher;
        }
    }
}
