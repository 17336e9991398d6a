/*
 * Routes a request for enhanced show details to one of many specialised use cases, picked by the
 * concrete type of the arguments through double dispatch. retrieveEnhancedShow stores the
 * presenter and calls args.accept(this), which calls back the matching visit overload. Each
 * overload builds a fresh dependency bundle from the shared collaborators in
 * GetEnhancedShowUseCaseImplDependencies, constructs a new use case and passes it the arguments
 * and the stored presenter. The bundles differ in which BaseShowInfoVM converter they carry and in
 * which optional fetchers or providers they include. Empty arguments skip the use cases and report
 * that there is no current show.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show;

import com.att.android.uverse.database.DVRShowFetcher;
import com.att.android.uverse.model.FlatModelFavoriteableSeriesConverter;
import com.att.android.uverse.model.FlatModelFavoriteableShowConverter;
import com.att.android.uverse.model.MRAShow;
import com.att.android.uverse.model.ShowStore;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.nonlinear.NonLinearEventsProviderArgsFactory;
import com.att.android.uverse.tablet.DynamicChannelHelper;
import com.att.android.uverse.tablet.FavoritesCacheProvider;
import com.att.android.uverse.tablet.activities.onnow.ShowStreamingPolicy;
import com.att.android.uverse.tablet.mra.SponsoredAppProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.remote.RemoteConnector;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelCurrentShowProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.BaseShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.NoShowInfoVM;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.ShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.mra.MRAShowToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod.EnhancedVODEpisodeExtendedDataToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation.vod.EnhancedVODShowExtendedDataToBaseShowInfoVMConverter;
import com.att.android.uverse.tablet.usecase.enhanced_show.presentation.EnhancedShowPresenter;
import com.att.android.uverse.tablet.usecase.explore.fetchers.EnhancedVODShowFetcher;
import com.att.android.uverse.tablet.usecase.ondemand.cache.SubscribedVODNetworksCache;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.watch.resources_provider.EnhancedShowConfigurableStringResources;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

/**
 * Visitor whose type argument is Void: every overload returns null, because results reach the
 * caller only through the presenter, never through the return value.
 */
class GetEnhancedShowUseCaseImpl implements GetEnhancedShowUseCase, GetEnhancedShowUseCaseArgsVisitor<Void> {

    /**
     * Shared collaborators read by every bundle builder below; assigned only in the constructor,
     * so every use case built here gets the same instances.
     */
    private GetEnhancedShowUseCaseImplDependencies dependencies;
    /**
     * Per-request presenter written by retrieveEnhancedShow just before dispatch and read by the
     * visit overloads; it stays null until the first retrieveEnhancedShow call, so calling a visit
     * overload directly before then passes null on, and the empty-args overload would throw.
     */
    private EnhancedShowPresenter enhancedShowPresenter;

    public GetEnhancedShowUseCaseImpl(GetEnhancedShowUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public Void visit(GetChannelCurrentEnhancedShowUseCaseArgs args) {
        GetChannelCurrentEnhancedShowUseCase.GetChannelCurrentShowUseCaseDependencies dependencies = getGetChannelCurrentShowUseCaseDependencies();
        new GetChannelCurrentEnhancedShowUseCase
                (dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetLiveEnhancedShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetLiveEnhancedShowUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetRecordedEnhancedShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetRecordedEnhancedShowUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetRecordedEnhancedShowFromDVRAndMRAShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetRecordedEnhancedShowFromDVRAndMRAShowUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetGuideEnhancedShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetGuideEnhancedShowUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetLiveTvLinearEnhancedShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetLiveTvLinearEnhancedShowUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetRecordedEnhancedShowWithExploreButtonUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetRecordedEnhancedShowWithExploreButtonUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedShowFromMRAShowUseCaseArgs args) {
        GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies dependencies = getLiveTemplateUseCaseDependencies();
        new GetEnhancedShowFromMRAShowUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedShowFromEnhancedVODEpisodeExtendedDataArgs args) {
        GetVODEnhancedEpisodeUseCaseTemplate.GetVODEnhancedEpisodeUseCaseTemplateDependencies dependencies = getVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCaseDependencies();
        new GetVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCase(dependencies)
                .retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedShowFromEnhancedVODShowExtendedDataArgs args) {
        GetVODEnhancedShowUseCaseTemplate.GetVODEnhancedShowUseCaseTemplateDependencies dependencies = getGetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCaseDependencies();
        new GetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedVODShowByVODShowIdsUseCaseArgs args) {
        GetVODEnhancedShowByVODShowIdsUseCase.GetVODEnhancedShowByVODShowIdsUseCaseDependencies dependencies = getGetVODEnhancedShowByVODShowIdsUseCaseDependencies();
        new GetVODEnhancedShowByVODShowIdsUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseArgs args) {
        GetEnhancedVODEpisodeByVODEpisodeIdsUseCase.GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies dependencies = getGetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies();
        new GetEnhancedVODEpisodeByVODEpisodeIdsUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedShowFromEnhancedVODShowExtraArgs args) {
        GetVODEnhancedShowUseCaseTemplate.GetVODEnhancedShowUseCaseTemplateDependencies dependencies = getGetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCaseDependencies();
        new GetVODEnhancedShowFromEnhancedVODShowExtraUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedShowFromEnhancedVODSeriesExtraArgs args) {
        GetVODEnhancedEpisodeUseCaseTemplate.GetVODEnhancedEpisodeUseCaseTemplateDependencies dependencies = getVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCaseDependencies();
        new GetEnhancedVODShowByVODSeriesExtraUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedNonLinearEventArgs args) {
        GetEnhancedNonLinearEventTemplate.GetEnhancedNonLinearEventTemplateDependencies dependencies = getEnhancedNonLinearEventTemplateDependencies();
        new GetEnhancedNonLinearEventUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetEnhancedNonLinearEventFromNonLinearEventArgs args) {
        GetEnhancedNonLinearEventTemplate.GetEnhancedNonLinearEventTemplateDependencies dependencies = getEnhancedNonLinearEventTemplateDependencies();
        new GetEnhancedNonLinearEventFromNonLinearEventUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(GetLiveTvEnhancedNonLinearEventUseCaseArgs args) {
        GetEnhancedNonLinearEventTemplate.GetEnhancedNonLinearEventTemplateDependencies dependencies = getEnhancedNonLinearEventTemplateDependencies();
        new GetLiveTvEnhancedNonLinearEventUseCase(dependencies).retrieveEnhancedShow(args, enhancedShowPresenter);
        return null;
    }

    @Override
    public Void visit(EmptyGetEnhancedShowUseCaseArgs args) {
        enhancedShowPresenter.presentNoCurrentShow();
        return null;
    }

    @Override
    public synchronized void retrieveEnhancedShow(
            final GetEnhancedShowUseCaseArgs args,
            final EnhancedShowPresenter enhancedShowPresenter) {
        this.enhancedShowPresenter = enhancedShowPresenter;
        args.accept(this);
    }

    /**
     * Builds the channel-current bundle; a new converter instance is made on every call, while
     * every other argument is a shared collaborator.
     */
    private GetChannelCurrentEnhancedShowUseCase.GetChannelCurrentShowUseCaseDependencies getGetChannelCurrentShowUseCaseDependencies() {
        return new GetChannelCurrentEnhancedShowUseCase.GetChannelCurrentShowUseCaseDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.channelCurrentShowProvider,
                dependencies.qpImageURLProvider,
                new ShowToEmptyNoShowInfoVMConverter(),
                dependencies.dynamicChannelHelper,
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Builds the episode template bundle, also reused by the series-extra overload. Arguments are
     * positional, so adjacent parameters of the same type could be swapped without a compile
     * error.
     */
    private GetVODEnhancedEpisodeUseCaseTemplate.GetVODEnhancedEpisodeUseCaseTemplateDependencies
    getVODEnhancedShowFromEnhancedVODEpisodeExtendedDataUseCaseDependencies() {
        return new GetVODEnhancedEpisodeUseCaseTemplate.GetVODEnhancedEpisodeUseCaseTemplateDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                dependencies.dvrShowFetcher,
                new EnhancedVODEpisodeExtendedDataToBaseShowInfoVMConverter(),
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Protected rather than private, so a subclass can supply a different show-level bundle; both
     * the extended-data and the extra overloads read it.
     */
    protected
    GetVODEnhancedShowUseCaseTemplate.GetVODEnhancedShowUseCaseTemplateDependencies getGetVODEnhancedShowFromEnhancedVODShowExtendedDataUseCaseDependencies() {
        return new GetVODEnhancedShowUseCaseTemplate.GetVODEnhancedShowUseCaseTemplateDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                dependencies.dvrShowFetcher,
                new EnhancedVODShowExtendedDataToBaseShowInfoVMConverter(),
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Builds the bundle shared by every MRA-based overload; each call yields a new
     * MRAShowToBaseShowInfoVMConverter.
     */
    private GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies
    getLiveTemplateUseCaseDependencies() {
        return new GetLiveEnhancedShowUseCaseTemplate.GetLiveEnhancedShowUseCaseTemplateDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                new MRAShowToBaseShowInfoVMConverter(),
                dependencies.dynamicChannelHelper,
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Show ID lookup bundle: the show template fields plus enhancedVODShowFetcher, inserted just
     * before the subscribed-networks cache.
     */
    private GetVODEnhancedShowByVODShowIdsUseCase.GetVODEnhancedShowByVODShowIdsUseCaseDependencies getGetVODEnhancedShowByVODShowIdsUseCaseDependencies() {
        return new GetVODEnhancedShowByVODShowIdsUseCase.GetVODEnhancedShowByVODShowIdsUseCaseDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                dependencies.dvrShowFetcher,
                new EnhancedVODShowExtendedDataToBaseShowInfoVMConverter(),
                dependencies.enhancedVODShowFetcher,
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Episode ID lookup bundle; it differs from the show ID bundle only in the converter.
     */
    private GetEnhancedVODEpisodeByVODEpisodeIdsUseCase.GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies getGetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies() {
        return new GetEnhancedVODEpisodeByVODEpisodeIdsUseCase.GetEnhancedVODEpisodeByVODEpisodeIdsUseCaseDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                dependencies.dvrShowFetcher,
                new EnhancedVODEpisodeExtendedDataToBaseShowInfoVMConverter(),
                dependencies.enhancedVODShowFetcher,
                dependencies.subscribedVODNetworksCache,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Non-linear bundle: unlike the others it carries no BaseShowInfoVM converter and no
     * subscribedVODNetworksCache.
     */
    private GetEnhancedNonLinearEventTemplate.GetEnhancedNonLinearEventTemplateDependencies
    getEnhancedNonLinearEventTemplateDependencies() {
        return new GetEnhancedNonLinearEventTemplate.GetEnhancedNonLinearEventTemplateDependencies(
                dependencies.showStore,
                dependencies.showStreamingPolicy,
                dependencies.remoteConnector,
                dependencies.enhancedShowConfigurableStringResources,
                dependencies.showStringFormatter,
                dependencies.favoriteCacheProvider,
                dependencies.flatModelFavoriteableSeriesConverter,
                dependencies.flatModelFavoriteableShowConverter,
                dependencies.qpImageURLProvider,
                dependencies.nonLinearEventsProviderArgsFactory,
                dependencies.nonLinearEventsProvider,
                dependencies.sponsoredAppProvider,
                dependencies.vodNetworksDataSourceFetcher
        );
    }

    /**
     * Converter that ignores its input: every show maps to a NoShowInfoVM with empty text, which
     * leaves the channel-current path with no cast and crew details.
     */
    private static class ShowToEmptyNoShowInfoVMConverter implements ShowToBaseShowInfoVMConverter<MRAShow> {
        @Override
        public BaseShowInfoVM convert(MRAShow show) {
            return new NoShowInfoVM("");
        }
    }

    /**
     * Immutable holder of every collaborator any bundle may need; the enclosing class reads its
     * private fields directly, which Java allows for nested classes.
     */
    public static class GetEnhancedShowUseCaseImplDependencies {
        /**
         * Read only by the channel-current bundle builder.
         */
        private final ChannelCurrentShowProvider channelCurrentShowProvider;
        private final ShowStore showStore;
        private final ShowStreamingPolicy showStreamingPolicy;
        private final RemoteConnector remoteConnector;
        private final EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources;
        private final ShowStringFormatter showStringFormatter;
        private final FlatModelFavoriteableSeriesConverter flatModelFavoriteableSeriesConverter;
        private final FlatModelFavoriteableShowConverter flatModelFavoriteableShowConverter;
        private final FavoritesCacheProvider favoriteCacheProvider;
        private final QPImageURLProvider qpImageURLProvider;
        /**
         * Read by the VOD episode, show and ID lookup bundles, never by the live or non-linear
         * ones.
         */
        private final DVRShowFetcher dvrShowFetcher;
        private final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;
        /**
         * Read only by the two ID lookup bundles.
         */
        private final EnhancedVODShowFetcher enhancedVODShowFetcher;
        /**
         * This factory and the provider below are read only by the non-linear bundle.
         */
        private final NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory;
        private final NonLinearEventsProvider nonLinearEventsProvider;
        /**
         * Read only by the channel-current and live template bundles.
         */
        private final DynamicChannelHelper dynamicChannelHelper;
        private final SubscribedVODNetworksCache subscribedVODNetworksCache;
        private final SponsoredAppProvider sponsoredAppProvider;

        /**
         * Takes sixteen collaborators but holds eighteen fields: the two flat-model converters are
         * not parameters and are built here instead.
         */
        public GetEnhancedShowUseCaseImplDependencies(
                ChannelCurrentShowProvider channelCurrentShowProvider,
                ShowStore showStore,
                ShowStreamingPolicy showStreamingPolicy,
                RemoteConnector remoteConnector,
                EnhancedShowConfigurableStringResources enhancedShowConfigurableStringResources,
                ShowStringFormatter showStringFormatter,
                FavoritesCacheProvider favoriteCacheProvider,
                QPImageURLProvider qpImageURLProvider,
                DVRShowFetcher dvrShowFetcher,
                VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher,
                EnhancedVODShowFetcher enhancedVODShowFetcher,
                NonLinearEventsProviderArgsFactory nonLinearEventsProviderArgsFactory,
                NonLinearEventsProvider nonLinearEventsProvider,
                DynamicChannelHelper dynamicChannelHelper,
                SubscribedVODNetworksCache subscribedVODNetworksCache,
                SponsoredAppProvider sponsoredAppProvider
        ) {
            this.channelCurrentShowProvider = channelCurrentShowProvider;
            this.showStore = showStore;
            this.showStreamingPolicy = showStreamingPolicy;
            this.remoteConnector = remoteConnector;
            this.enhancedShowConfigurableStringResources = enhancedShowConfigurableStringResources;
            this.showStringFormatter = showStringFormatter;
            // Created once per holder, so every bundle built from the same holder shares these two
            // converter instances.
            this.flatModelFavoriteableSeriesConverter = new FlatModelFavoriteableSeriesConverter();
            this.flatModelFavoriteableShowConverter = new FlatModelFavoriteableShowConverter();
            this.favoriteCacheProvider = favoriteCacheProvider;
            this.qpImageURLProvider = qpImageURLProvider;
            this.dvrShowFetcher = dvrShowFetcher;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
            this.enhancedVODShowFetcher = enhancedVODShowFetcher;
            this.nonLinearEventsProviderArgsFactory = nonLinearEventsProviderArgsFactory;
            this.nonLinearEventsProvider = nonLinearEventsProvider;
            this.dynamicChannelHelper = dynamicChannelHelper;
            this.subscribedVODNetworksCache = subscribedVODNetworksCache;
            this.sponsoredAppProvider = sponsoredAppProvider;
        }
    }
}
