/*
 * Supplies the concrete bindings for the map-based lookup. Its constructor passes the dependencies
 * provider to the superclass, whose constructor then calls bindUseCases to register one provider
 * object per use-case class. After that, getUseCase(SomeUseCase.class) finds the matching provider
 * and calls it with the dependencies provider. A class not bound here makes getUseCase throw a
 * RuntimeException that names the class. Adding a use case therefore means adding one bind call
 * here, with a key class that matches exactly the type callers request, since the lookup is a
 * HashMap key match and does not consider subclasses or interfaces.
 */
package com.att.android.uverse.tablet.usecase.provider;

import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelScheduledShowsUseCaseProvider;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCase;
import com.att.android.uverse.tablet.usecase.channels.explore.GetChannelsToExploreUseCaseProvider;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCase;
import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseProvider;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCase;
import com.att.android.uverse.tablet.usecase.favorites.FavoriteStateToggleUseCaseProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteChannelsUseCase;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteChannelsUseCaseProvider;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCase;
import com.att.android.uverse.tablet.usecase.favorites.GetFavoriteStateUseCaseProvider;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageContentUseCase;
import com.att.android.uverse.tablet.usecase.homepage.GetMyHomePageContentUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.AddVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODMoviesUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsGroupedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworkShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODNetworksUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODTVShowsUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.GetVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.abstraction.RemoveVODWatchedUseCase;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.AddVODWatchedUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODMoviesUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODNetworkShowsGroupedUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODNetworkShowsUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODNetworksUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODTVShowsUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.GetVODWatchedUseCaseProvider;
import com.att.android.uverse.tablet.usecase.ondemand.implementation.RemoveVODWatchedUseCaseProvider;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCase;
import com.att.android.uverse.tablet.usecase.recording.recordings.GetRecordingsUseCaseProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.CheckSponsorshipUseCaseProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.SetSponsorshipUseCaseProvider;
import com.att.android.uverse.tablet.usecase.sponsorship.SponsoredDataUserNotificationUseCase;
import com.att.android.uverse.tablet.usecase.sponsorship.SponsoredDataUserNotificationUseCaseProvider;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCase;
import com.att.android.uverse.tablet.usecase.watch.WatchNowUseCaseProvider;

public class UseCaseProviderImpl extends UseCaseProviderAsMapper {

    /**
     * Only forwards to super. bindUseCases runs inside that call, before any statement after it in
     * this constructor, so nothing bindUseCases uses may depend on state set in this constructor.
     */
    public UseCaseProviderImpl(UseCaseDependenciesProvider useCaseDependenciesProvider) {
        super(useCaseDependenciesProvider);
    }

    /**
     * Called once from the superclass constructor. Each provider object is created here once and
     * kept for the life of this instance, so every later getUseCase call for the same class reuses
     * it. Whether that call returns a fresh use case each time is up to the provider's own
     * getUseCase.
     */
    @Override
    protected void bindUseCases() {
        // The bind signature ties the key type to the provider's type parameter, which is what
        // makes the unchecked cast in getUseCase hold. Binding the same class twice would keep
        // only the later provider, because map.put replaces the earlier entry.
        bind(GetRecordingsUseCase.class, new GetRecordingsUseCaseProvider());
        // The on-demand use cases are keyed by their abstraction-package types and bound to
        // providers from the implementation package, so callers request the abstraction class.
        bind(GetVODTVShowsUseCase.class, new GetVODTVShowsUseCaseProvider());
        bind(GetVODMoviesUseCase.class, new GetVODMoviesUseCaseProvider());
        bind(GetVODWatchedUseCase.class, new GetVODWatchedUseCaseProvider());
        bind(RemoveVODWatchedUseCase.class, new RemoveVODWatchedUseCaseProvider());
        bind(AddVODWatchedUseCase.class, new AddVODWatchedUseCaseProvider());
        bind(GetVODNetworksUseCase.class, new GetVODNetworksUseCaseProvider());
        bind(GetVODNetworkShowsUseCase.class, new GetVODNetworkShowsUseCaseProvider());
        bind(GetVODNetworkShowsGroupedUseCase.class, new GetVODNetworkShowsGroupedUseCaseProvider());
        bind(GetMyHomePageContentUseCase.class, new GetMyHomePageContentUseCaseProvider());
        bind(WatchNowUseCase.class, new WatchNowUseCaseProvider());
        bind(GetEnhancedShowUseCase.class, new GetEnhancedShowUseCaseProvider());
        bind(GetChannelsToExploreUseCase.class, new GetChannelsToExploreUseCaseProvider());
        bind(GetChannelScheduledShowsUseCase.class, new GetChannelScheduledShowsUseCaseProvider());
        // The favorites use cases for reading state, toggling it and listing favorite channels
        // each have their own key.
        bind(GetFavoriteStateUseCase.class, new GetFavoriteStateUseCaseProvider());
        bind(FavoriteStateToggleUseCase.class, new FavoriteStateToggleUseCaseProvider());
        bind(GetFavoriteChannelsUseCase.class, new GetFavoriteChannelsUseCaseProvider());
        bind(CheckSponsorshipUseCase.class, new CheckSponsorshipUseCaseProvider());
        bind(SetSponsorshipUseCase.class, new SetSponsorshipUseCaseProvider());
        bind(SponsoredDataUserNotificationUseCase.class, new SponsoredDataUserNotificationUseCaseProvider());
    }

}
