/*
 * Assembles the home page content use case from a dependency provider: it asks for ten
 * collaborators one by one, passes each through verifyDependencyNotNull as soon as it arrives,
 * bundles them into the holder and wraps that in GetMyHomePageContentUseCaseImpl. Lookups and
 * checks share one try, so the first DependencyImplementationNotFoundException stops assembly, is
 * logged and is rethrown as a RuntimeException. Callers receive only the
 * GetMyHomePageContentUseCase interface, since the implementation class is package-private.
 */
package com.att.android.uverse.tablet.usecase.homepage;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.activities.onnow.OutOfHomeProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.usecase.provider.DependencyImplementationNotFoundException;
import com.att.android.uverse.tablet.usecase.provider.SpecificUseCaseProvider;
import com.att.android.uverse.tablet.usecase.provider.UseCaseDependenciesProvider;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

public class GetMyHomePageContentUseCaseProvider extends SpecificUseCaseProvider<GetMyHomePageContentUseCase> {


    @Override
    protected GetMyHomePageContentUseCase getUseCase(UseCaseDependenciesProvider dependenciesProvider) {
        // Declared outside the try so the return below can use it; the compiler accepts it as
        // assigned because the catch always throws.
        GetMyHomePageContentUseCaseImpl.GetMyHomePageContentUseCaseImplDependencies dependenciesImpl;
        try {
            // Each lookup but the language settings one passes the interface class as its
            // argument, and each result is checked right after it is fetched.
            MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher = dependenciesProvider.getMyUVerseHomePageContentFetcher(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(MyUVerseHomePageContentFetcher.class, myUVerseHomePageContentFetcher);

            OutOfHomeProvider outOfHomeProvider = dependenciesProvider.getOutOfHomeProvider(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(OutOfHomeProvider.class, outOfHomeProvider);

            VODWatchedRepository vodWatchedRepository = dependenciesProvider.getVODWatchedRepository(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(VODWatchedRepository.class, vodWatchedRepository);

            SupportedNetworkProviderFlags supportedNetworkProviderFlags = dependenciesProvider.getSupportedNetworkProviderFlags(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(SupportedNetworkProviderFlags.class, supportedNetworkProviderFlags);

            ShowStringFormatter showStringFormatter = dependenciesProvider.getShowStringFormatter(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(ShowStringFormatter.class, showStringFormatter);

            QPImageURLProvider qpImageUrlProvider = dependenciesProvider.getQPImageURLProvider(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(QPImageURLProvider.class, qpImageUrlProvider);

            ChannelLogoProvider channelLogoProvider = dependenciesProvider.getChannelLogoProvider(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(ChannelLogoProvider.class, channelLogoProvider);

            FavoriteStateProvider favoriteStateProvider = dependenciesProvider.getFavoriteStateProvider(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(FavoriteStateProvider.class, favoriteStateProvider);

            VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher = dependenciesProvider.getVODNetworksDataSourceFetcher(GetMyHomePageContentUseCase.class);
            verifyDependencyNotNull(VODNetworksDataSourceFetcher.class, vodNetworksDataSourceFetcher);

            // Unlike the other nine lookups, this getter takes no class argument.
            LanguageSettingsProvider languageSettingsProvider = dependenciesProvider.getLanguageSettingsProvider();
            verifyDependencyNotNull(LanguageSettingsProvider.class, languageSettingsProvider);

            // Arguments follow the holder constructor's parameter order; all ten types differ, so
            // a swapped pair would not compile.
            dependenciesImpl = new GetMyHomePageContentUseCaseImpl.GetMyHomePageContentUseCaseImplDependencies(
                    myUVerseHomePageContentFetcher,
                    outOfHomeProvider,
                    vodWatchedRepository,
                    supportedNetworkProviderFlags,
                    showStringFormatter,
                    qpImageUrlProvider,
                    channelLogoProvider,
                    favoriteStateProvider,
                    vodNetworksDataSourceFetcher,
                    languageSettingsProvider
            );
        } catch (DependencyImplementationNotFoundException e) {
            ExceptionLogger.logException(e);
            // Wrapping in RuntimeException lets getUseCase keep a signature without checked
            // exceptions; the error is logged once here before it escapes.
            throw new RuntimeException(e);
        }

        // Reached only when every dependency was found; each call of this method builds a new use
        // case and holder.
        return new GetMyHomePageContentUseCaseImpl(dependenciesImpl);
    }
}
