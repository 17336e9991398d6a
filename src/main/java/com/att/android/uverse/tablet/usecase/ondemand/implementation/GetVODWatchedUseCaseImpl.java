/*
 * Loads watched on-demand entries from a VODWatchedRepository, converts them with a
 * VODWatchedConverter and delivers the result to a VODWatchedPresenter callback. Both public
 * methods build a fresh converter from the same four collaborators held in the dependencies
 * object. They differ only in which repository read they call and in how they handle errors.
 * getVODWatched routes any exception to the presenter's failure callback, while getLocalVodWatched
 * lets exceptions reach its own caller.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.converters.VODWatchedConverter;
import com.att.android.uverse.tablet.usecase.ondemand.presentation.VODWatchedPresenter;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;
import com.att.android.uverse.tablet.vod.watched.entities.VODWatchedEntity;

import java.util.List;

class GetVODWatchedUseCaseImpl implements GetVODWatchedUseCase {
    /**
     * Assigned once in the constructor and only read afterwards; both loading methods share it.
     */
    private GetVODWatchedUseCaseImplDependencies dependencies;

    public GetVODWatchedUseCaseImpl(GetVODWatchedUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void getVODWatched(VODWatchedPresenter presenter) {
        // Any exception in this block goes to the catch, whether it comes from the repository
        // read, the conversion or onGetVODWatchedSuccess itself, so a presenter can receive a
        // failure call after its success callback threw. The message passed on comes from
        // getMessage and may be null.
        try {
            List<VODWatchedEntity> vodWatchedList = this.dependencies.vodWatchedRepository.getAllVODWatched();
            // The converter is created on each call rather than kept as a field; it receives the
            // formatter, image URL, channel logo and favorite state collaborators it uses to shape
            // each entity.
            VODWatchedConverter converter = new VODWatchedConverter(this.dependencies.showStringFormatter, this.dependencies.qpImageUrlProvider,
                    this.dependencies.channelLogoProvider, this.dependencies.favoriteStateProvider);
            presenter.onGetVODWatchedSuccess(converter.convert(vodWatchedList));
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            presenter.onGetVODWatchedFailure(e.getMessage());
        }
    }

    @Override
    public void getLocalVodWatched(VODWatchedPresenter presenter) {
        List<VODWatchedEntity> vodWatchedList = this.dependencies.vodWatchedRepository.getLocalVodWatched();
        VODWatchedConverter converter = new VODWatchedConverter(this.dependencies.showStringFormatter, this.dependencies.qpImageUrlProvider,
                this.dependencies.channelLogoProvider, this.dependencies.favoriteStateProvider);
        presenter.onGetVODWatchedSuccess(converter.convert(vodWatchedList));

    }

    /**
     * Holder for the collaborators, with every field final and set in its constructor;
     * GetVODWatchedUseCaseProvider fills it. The enclosing class reads the private fields
     * directly, which Java allows between a class and its nested classes.
     */
    public static class GetVODWatchedUseCaseImplDependencies {
        private final VODWatchedRepository vodWatchedRepository;
        private final ShowStringFormatter showStringFormatter;
        private final QPImageURLProvider qpImageUrlProvider;
        private final ChannelLogoProvider channelLogoProvider;
        private final FavoriteStateProvider favoriteStateProvider;

        private final SupportedNetworkProviderFlags supportedNetworkProviderFlags;

        public GetVODWatchedUseCaseImplDependencies(VODWatchedRepository vodWatchedRepository, ShowStringFormatter showStringFormatter, QPImageURLProvider qpImageUrlProvider,
                                                    ChannelLogoProvider channelLogoProvider, SupportedNetworkProviderFlags supportedNetworkProviderFlags,
                                                    FavoriteStateProvider favoriteStateProvider) {
            this.vodWatchedRepository = vodWatchedRepository;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageUrlProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
            this.supportedNetworkProviderFlags = supportedNetworkProviderFlags;
        }
    }
}
