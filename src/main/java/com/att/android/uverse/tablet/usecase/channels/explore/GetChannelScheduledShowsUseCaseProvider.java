/*
 * Builds a GetChannelScheduledShowsUseCase from three collaborators that it asks the supplied
 * dependencies provider for: a scheduled-shows fetcher, a show string formatter and a non-linear
 * events provider. Each lookup names GetChannelScheduledShowsUseCase as the requester and is
 * followed at once by verifyDependencyNotNull. Only then are all three bundled into the
 * implementation's dependencies object. A DependencyImplementationNotFoundException raised
 * anywhere in that sequence is logged and rethrown unchecked, so the caller never gets a use case
 * built with part of its collaborators.
 */
package com.att.android.uverse.tablet.usecase.channels.explore;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.nonlinear.NonLinearEventsProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.server.ChannelScheduledShowsFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;

public class GetChannelScheduledShowsUseCaseProvider extends SpecificUseCaseProvider<GetChannelScheduledShowsUseCase> {
    @Override
    protected GetChannelScheduledShowsUseCase getUseCase(UseCaseDependenciesProvider provider) {
        GetChannelScheduledShowsUseCaseImpl.GetChannelScheduledShowsUseCaseImplDependencies dependencies;
        try {
            // The Class token goes to the null check together with the instance, so the check
            // receives both the expected type and the object looked up for it.
            Class<ChannelScheduledShowsFetcher> channelScheduledShowsFetcherClass = ChannelScheduledShowsFetcher.class;
            ChannelScheduledShowsFetcher channelScheduledShowsFetcher = provider.getChannelScheduledShowsFetcher(GetChannelScheduledShowsUseCase.class);
            verifyDependencyNotNull(channelScheduledShowsFetcherClass, channelScheduledShowsFetcher);

            Class<ShowStringFormatter> showStringFormatterClass = ShowStringFormatter.class;
            ShowStringFormatter showStringFormatter = provider.getShowStringFormatter(GetChannelScheduledShowsUseCase.class);
            verifyDependencyNotNull(showStringFormatterClass, showStringFormatter);

            Class<NonLinearEventsProvider> nonLinearEventsProviderClass = NonLinearEventsProvider.class;
            NonLinearEventsProvider nonLinearEventsProvider = provider.getNonLinearEventsProvider(GetChannelScheduledShowsUseCase.class);
            verifyDependencyNotNull(nonLinearEventsProviderClass, nonLinearEventsProvider);

            // Arguments follow the dependencies constructor's order: fetcher, then formatter, then
            // events provider.
            dependencies = new GetChannelScheduledShowsUseCaseImpl.GetChannelScheduledShowsUseCaseImplDependencies(channelScheduledShowsFetcher, showStringFormatter, nonLinearEventsProvider);

        } catch(DependencyImplementationNotFoundException e) {
            ExceptionLogger.logException(e);
            // The catch block always throws, so the compiler can treat dependencies as assigned by
            // the time the return below runs.
            throw new RuntimeException(e);
        }

        // Reached only after all three lookups and checks completed without throwing.
        return new GetChannelScheduledShowsUseCaseImpl(dependencies);
    }
}
