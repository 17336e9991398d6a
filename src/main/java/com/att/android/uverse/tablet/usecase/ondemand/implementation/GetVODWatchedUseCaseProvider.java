/*
 * Assembles a GetVODWatchedUseCaseImpl from six collaborators fetched from the
 * UseCaseDependenciesProvider, checking each with verifyDependencyNotNull before requesting the
 * next. Every lookup names GetVODWatchedUseCase.class as the requester. A
 * DependencyImplementationNotFoundException from any step is logged and rethrown inside a
 * RuntimeException. The method therefore either returns a fully populated use case or throws,
 * never a partial one.
 */
package com.att.android.uverse.tablet.usecase.ondemand.implementation;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class GetVODWatchedUseCaseProvider extends SpecificUseCaseProvider<GetVODWatchedUseCase> {
    @Override
    protected GetVODWatchedUseCase getUseCase(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        try {
            VODWatchedRepository vodWatchedRepository = useCaseDependenciesProvider.getVODWatchedRepository(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(VODWatchedRepository.class, vodWatchedRepository);

            ShowStringFormatter showStringFormatter = useCaseDependenciesProvider.getShowStringFormatter(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageURLProvider = useCaseDependenciesProvider.getQPImageURLProvider(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageURLProvider);

            ChannelLogoProvider channelLogoProvider = useCaseDependenciesProvider.getChannelLogoProvider(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            SupportedNetworkProviderFlags supportedNetworkProviderFlags =  useCaseDependenciesProvider.getSupportedNetworkProviderFlags(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(SupportedNetworkProviderFlags.class, supportedNetworkProviderFlags);

            FavoriteStateProvider favoriteStateProvider = useCaseDependenciesProvider.getFavoriteStateProvider(GetVODWatchedUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            // The six arguments follow the constructor's positional order: repository, formatter,
            // image URL provider, channel logo provider, network provider flags, favorite state
            // provider. The flags come before the favorite state provider here, unlike the order
            // in which they were fetched above.
            GetVODWatchedUseCaseImpl.GetVODWatchedUseCaseImplDependencies dependencies = new GetVODWatchedUseCaseImpl.GetVODWatchedUseCaseImplDependencies(vodWatchedRepository, showStringFormatter, qpImageURLProvider, channelLogoProvider, supportedNetworkProviderFlags, favoriteStateProvider);
            return new GetVODWatchedUseCaseImpl(dependencies);
        } catch (DependencyImplementationNotFoundException e) {
            // The exception is logged before wrapping, so the cause is recorded even if the
            // RuntimeException is caught higher up.
            ExceptionLogger.logException(e);
            throw new RuntimeException(e);
        }
    }
}
