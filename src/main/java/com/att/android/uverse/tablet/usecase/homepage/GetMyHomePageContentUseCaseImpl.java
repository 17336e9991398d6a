/*
 * Loads the home page tile data for a mode and hands it to a presenter. TV mode fetches the on-TV
 * data; tablet mode asks the out-of-home provider and fetches on-device data for in-home or
 * out-of-home Wi-Fi; both pass all supported network provider flags. The raw data then loses its
 * Spanish EPG and VOD assets when language filtering is reported inactive, and is converted into
 * HomePageFeaturedData. Any exception along that path is logged and turned into the presenter's
 * failure callback instead of reaching the caller. All collaborators come from one dependency
 * holder set at construction.
 */
package com.att.android.uverse.tablet.usecase.homepage;

import com.att.android.uverse.ExceptionLogger;
import com.att.android.uverse.database.LanguageSettingsProvider;
import com.att.android.uverse.database.SupportedNetworkProviderFlags;
import com.att.android.uverse.mra.MyUVerseHomePageContentFetcher;
import com.att.android.uverse.repository.favorites.FavoriteStateProvider;
import com.att.android.uverse.tablet.activities.onnow.OutOfHomeProvider;
import com.att.android.uverse.tablet.quickplay.QPImageURLProvider;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.HomePageFeaturedLogicModelConverter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces.HomePageContentPresenter;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.implementation.enums.AvailableOnDeviceType;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IAssetsVisitor;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IEPGAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMobileCustomAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseData;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseItem;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IMyUverseSection;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.ITVAppAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVODAsset;
import com.att.android.uverse.tablet.ui_logic.my_uverse.model.data.interfaces.IVisitableAsset;
import com.att.android.uverse.tablet.usecase.channels.explore.services.ChannelLogoProvider;
import com.att.android.uverse.tablet.usecase.ondemand.services.VODNetworksDataSourceFetcher;
import com.att.android.uverse.tablet.util.ShowStringFormatter;
import com.att.android.uverse.tablet.vod.watched.VODWatchedRepository;

import java.util.Iterator;
import java.util.List;

class GetMyHomePageContentUseCaseImpl implements GetMyHomePageContentUseCase {

    /**
     * Holds every collaborator; read on each call and never reassigned in this class.
     */
    private GetMyHomePageContentUseCaseImplDependencies dependencies;

    public GetMyHomePageContentUseCaseImpl(GetMyHomePageContentUseCaseImplDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public void retrieveHomePageTiles(RecommendedForYouMode recommendedForYouMode, HomePageContentPresenter presenter) {
        // presentHomeContent sits inside the try, so an exception it throws also leads to
        // presentFailureRetrievingHomeContent; either way the exception is logged and not
        // rethrown.
        try {
            HomePageFeaturedData homePageFeaturedData = getHomePageFeaturedDataByMode(recommendedForYouMode);
            presenter.presentHomeContent(homePageFeaturedData);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            presenter.presentFailureRetrievingHomeContent();
        }
    }

    private HomePageFeaturedData getHomePageFeaturedDataByMode(RecommendedForYouMode recommendedForYouMode) throws Exception {

        // Fetching comes first; a failing fetch throws out of this method before filtering or
        // conversion start.
        IMyUverseData myUverseData = getMyUverseDataByMode(recommendedForYouMode);

        // Note the negation: Spanish assets are stripped only when isLanguageFilteringActive
        // returns false, and kept when it returns true.
        if (!dependencies.languageSettingsProvider.isLanguageFilteringActive()) {
            filterOutSpanishContent(myUverseData);
        }

        // A new converter is built on every call from six of the dependencies; it turns the
        // filtered raw data into the model the presenter receives.
        HomePageFeaturedData homePageFeaturedData = new HomePageFeaturedLogicModelConverter(
                dependencies.vodWatchedRepository,
                dependencies.showStringFormatter,
                dependencies.qpImageUrlProvider,
                dependencies.channelLogoProvider,
                dependencies.favoriteStateProvider,
                dependencies.vodNetworksDataSourceFetcher)
                .convertToMyUverseFeaturedData(myUverseData);

        return homePageFeaturedData;
    }

    // Removes every EPG and VOD asset marked as Spanish from all sections and items.
    private void filterOutSpanishContent(IMyUverseData myUverseData) {
        // Works in place and returns nothing: removals go through the iterators of the lists the
        // data hands out, and sections or items left with no assets are not removed.
        List<IMyUverseSection> sortedSections = myUverseData.getSortedSections();
        for (IMyUverseSection section : sortedSections) {
            List<IMyUverseItem> sortedItems = section.getSortedItems();
            for (IMyUverseItem item : sortedItems) {

                // An explicit iterator is needed because removing from a list while a for-each
                // loop walks it can throw ConcurrentModificationException.
                Iterator<? extends IVisitableAsset> assetsIterator = item.getSortedAssets().iterator();
                while (assetsIterator.hasNext()) {
                    // A fresh visitor per asset answers whether it is Spanish: EPG and VOD assets
                    // report their own flag, while TV app, mobile custom and null assets always
                    // answer false and are kept.
                    boolean isSpanish = assetsIterator.next().accept(new IAssetsVisitor<Boolean>() {
                        @Override
                        public Boolean visit(IEPGAsset epgAsset) {
                            return epgAsset.isSpanish();
                        }

                        @Override
                        public Boolean visit(IVODAsset vodAsset) {
                            return vodAsset.isSpanish();
                        }

                        @Override
                        public Boolean visit(ITVAppAsset tvAppAsset) {
                            return false;
                        }

                        @Override
                        public Boolean visit(IMobileCustomAsset mobileCustomAsset) {
                            return false;
                        }

                        @Override
                        public Boolean visit(IVisitableAsset.NullVisitableAsset nullVisitableAsset) {
                            return false;
                        }
                    });

                    // Removes the asset just returned by next(), so the loop goes on with the
                    // remaining assets.
                    if (isSpanish) {
                        assetsIterator.remove();
                    }
                }
            }
        }
    }

    private IMyUverseData getMyUverseDataByMode(RecommendedForYouMode recommendedForYouMode) throws Exception {

        IMyUverseData myUverseData = null;
        MyUVerseHomePageContentFetcher fetcher = dependencies.myUVerseHomePageContentFetcher;
        // A null mode makes this switch throw NullPointerException, which retrieveHomePageTiles
        // logs and reports as a failure.
        switch (recommendedForYouMode) {
            // TV mode ignores whether the user is out of home and always fetches the on-TV data
            // for all supported network provider flags.
            case TV_MODE:

                int allSupportedNetworkProviderFlags = dependencies.supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags();
                myUverseData = fetcher.getMyUverseOnTvData(allSupportedNetworkProviderFlags);
                break;
            case TABLET_MODE:

                // Tablet mode picks the on-device query by location: out of home asks for
                // CLIENT_IS_NOT_IN_HOME_WIFI content, at home for CLIENT_IS_IN_HOME_WIFI.
                if (dependencies.outOfHomeProvider.userOutOfHome()) {
                    myUverseData = getMyUverseDataWhileOutOfHome();
                } else {
                    myUverseData = getMyUverseDataWhileAtHome();
                }

                break;
        }
        return myUverseData;
    }

    /**
     * Both device helpers read the supported flags fresh on each call and differ only in the
     * AvailableOnDeviceType they pass.
     */
    private IMyUverseData getMyUverseDataWhileAtHome() throws Exception {

        IMyUverseData myUverseData;int allSupportedNetworkProviderFlags
                = dependencies.supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags();
        myUverseData = dependencies.myUVerseHomePageContentFetcher.getMyUverseOnDeviceData(
                AvailableOnDeviceType.CLIENT_IS_IN_HOME_WIFI,
                allSupportedNetworkProviderFlags);
        return myUverseData;
    }

    private IMyUverseData getMyUverseDataWhileOutOfHome() throws Exception {
        IMyUverseData myUverseData;
        myUverseData = dependencies.myUVerseHomePageContentFetcher.getMyUverseOnDeviceData(
                AvailableOnDeviceType.CLIENT_IS_NOT_IN_HOME_WIFI,
                dependencies.supportedNetworkProviderFlags.getAllSupportedNetworkProviderFlags());
        return myUverseData;
    }

    /**
     * Immutable bundle of the ten collaborators, one public final field each, assigned once in the
     * constructor; it does no checks of its own, and the provider in this package passes each
     * value through verifyDependencyNotNull first.
     */
    public static class GetMyHomePageContentUseCaseImplDependencies {
        public final MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher;
        /**
         * Consulted only in tablet mode.
         */
        public final OutOfHomeProvider outOfHomeProvider;
        public final VODWatchedRepository vodWatchedRepository;
        public final SupportedNetworkProviderFlags supportedNetworkProviderFlags;
        public final ShowStringFormatter showStringFormatter;
        public final QPImageURLProvider qpImageUrlProvider;
        public final ChannelLogoProvider channelLogoProvider;
        public final FavoriteStateProvider favoriteStateProvider;
        public final VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher;
        /**
         * Read only to decide whether Spanish assets are filtered out.
         */
        public final LanguageSettingsProvider languageSettingsProvider;

        public GetMyHomePageContentUseCaseImplDependencies(MyUVerseHomePageContentFetcher myUVerseHomePageContentFetcher,
                                                           OutOfHomeProvider outOfHomeProvider,
                                                           VODWatchedRepository vodWatchedRepository,
                                                           SupportedNetworkProviderFlags supportedNetworkProviderFlags,
                                                           ShowStringFormatter showStringFormatter,
                                                           QPImageURLProvider qpImageUrlProvider,
                                                           ChannelLogoProvider channelLogoProvider,
                                                           FavoriteStateProvider favoriteStateProvider,
                                                           VODNetworksDataSourceFetcher vodNetworksDataSourceFetcher,
                                                           LanguageSettingsProvider languageSettingsProvider) {
            this.myUVerseHomePageContentFetcher = myUVerseHomePageContentFetcher;
            this.outOfHomeProvider = outOfHomeProvider;
            this.vodWatchedRepository = vodWatchedRepository;
            this.supportedNetworkProviderFlags = supportedNetworkProviderFlags;
            this.showStringFormatter = showStringFormatter;
            this.qpImageUrlProvider = qpImageUrlProvider;
            this.channelLogoProvider = channelLogoProvider;
            this.favoriteStateProvider = favoriteStateProvider;
            this.vodNetworksDataSourceFetcher = vodNetworksDataSourceFetcher;
            this.languageSettingsProvider = languageSettingsProvider;
        }
    }
}
