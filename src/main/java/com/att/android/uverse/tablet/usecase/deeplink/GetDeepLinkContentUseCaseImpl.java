/*
 * Turns deep link arguments into a presenter call and logs each link it handles for analytics.
 * retrieveDeepLinkContentDetails stores the presenter, then a first visitor sends the null
 * argument object straight to the presenter and passes a URI to the factory, which returns a
 * DeepLinkContent. That content is then visited by this class. Each overload builds a base
 * parameter map, adds keys for its kind, logs a Flurry LAUNCH_URL event, reports some kinds to New
 * Relic and calls the matching presenter method. The presenter sits in a field between these
 * steps, so the visits depend on it having been set first.
 */
package com.att.android.uverse.tablet.usecase.deeplink;

import com.att.android.uverse.analytics.INewRelicWrapper;
import com.att.android.uverse.tablet.analytics.FlurryEvent;
import com.att.android.uverse.tablet.analytics.FlurryHelper;
import com.att.android.uverse.tablet.deep_link.DeepLinkContent;
import com.att.android.uverse.tablet.deep_link.DeepLinkFactory;
import com.att.android.uverse.tablet.deep_link.DeepLinkVisitor;
import com.att.android.uverse.tablet.deep_link.ExtraParams;
import com.att.android.uverse.tablet.deep_link.HomeDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.LaunchDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.ShowExploreShowIdDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.ShowExploreStartTimeAndTunerPositionDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodEpisodeExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodSeriesExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.deep_link.VodStandaloneExploreDeepLinkWithParams;
import com.att.android.uverse.tablet.usecase.deeplink.presentation.DeepLinkContentPresenter;
import com.att.android.uverse.tablet.util.ContextUtils;
import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;

public class GetDeepLinkContentUseCaseImpl implements GetDeepLinkContentUseCase, DeepLinkVisitor<Void> {
    /**
     * Supplies the factory and the Flurry helper; set once in the constructor.
     */
    private Dependencies dependencies;
    /**
     * Set by each retrieveDeepLinkContentDetails call and read by the DeepLinkVisitor overloads,
     * so those must run after that call; a later call replaces it.
     */
    private DeepLinkContentPresenter deepLinkContentPresenter;

    /**
     * Filled by the manual injectMembers call in the constructor, not through Dependencies.
     */
    @Inject
    private INewRelicWrapper _newRelicManager;

    public GetDeepLinkContentUseCaseImpl(final Dependencies dependencies) {
        // Field injection runs by hand against the application injector, so _newRelicManager is
        // set before any visit reports to it.
        RoboGuice.getInjector(ContextUtils.getAppContext().getApplicationContext())
                .injectMembers(GetDeepLinkContentUseCaseImpl.this);
        this.dependencies = dependencies;
    }

    public void retrieveDeepLinkContentDetails(final GetDeepLinkContentUseCaseArgs getDeepLinkContentUseCaseArgs,
                                      final DeepLinkContentPresenter deepLinkContentPresenter) {
        this.deepLinkContentPresenter = deepLinkContentPresenter;

        getDeepLinkContentUseCaseArgs.accept(new GetDeepLinkContentUseCaseArgsVisitor<Void>() {
            @Override
            public Void visit(GetDeepLinkContentUseCaseArgs.NullGetDeepLinkContentUseCaseArgs nullObject) {
                // The null argument object skips the factory and reports that there is no deep
                // link content.
                deepLinkContentPresenter.presentNoDeepLinkContentDetails();
                return null;
            }

            @Override
            public Void visit(GetDeepLinkUriContentUseCaseArgs getDeepLinkUrlsUseCaseArgs) {
                // The factory turns the URI and the login flag into a typed DeepLinkContent.
                DeepLinkContent deepLinkContent = dependencies.deepLinkFactory
                        .getDeepLinkContent(
                                getDeepLinkUrlsUseCaseArgs.deepLink,
                                getDeepLinkUrlsUseCaseArgs.isUserWasLoggedInWhileDeepLinkCalled);

                // Second dispatch: this class is passed as the DeepLinkVisitor, so the content's
                // own accept picks which visit overload below runs.
                deepLinkContent.accept(GetDeepLinkContentUseCaseImpl.this);
                return null;
            }
        });
    }

    @Override
    public Void visit(ShowExploreShowIdDeepLinkWithParams showExploreShowIdDeepLinkWithParams) {
        // A show id link adds a ShowId entry to the base keys, with the int turned into text by
        // Integer.toString.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(showExploreShowIdDeepLinkWithParams);
        deepLinkBaseParameters.put("ShowId", Integer.toString(showExploreShowIdDeepLinkWithParams.getShowId()));
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        // This overload and the VOD episode and standalone ones are the only three that report to
        // New Relic; the fourth argument is the content identifier, here the show id as text.
        _newRelicManager.reportExternalAppLaunchEvent(
                "External Link",
                showExploreShowIdDeepLinkWithParams.getUrlPath(),
                showExploreShowIdDeepLinkWithParams.getAction(),
                Integer.toString(showExploreShowIdDeepLinkWithParams.getShowId()),
                showExploreShowIdDeepLinkWithParams.getReferer(),
                showExploreShowIdDeepLinkWithParams.getIsUserWasLoggedInWhileDeepLinkCalledStr()
        );

        this.deepLinkContentPresenter.presentShowExploreShowIdDeepLinkContentDetails(showExploreShowIdDeepLinkWithParams);
        return null;
    }

    @Override
    public Void visit(ShowExploreStartTimeAndTunerPositionDeepLinkWithParams showExploreStartTimeAndTunerPositionDeepLinkWithParams) {
        // Only the base keys are logged for this kind; its start time and tuner position are not
        // added, and New Relic is not called.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(showExploreStartTimeAndTunerPositionDeepLinkWithParams);
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        this.deepLinkContentPresenter.presentShowExploreStartTimeAndTunerPositionDeepLinkContentDetails(
                showExploreStartTimeAndTunerPositionDeepLinkWithParams);

        return null;
    }

    @Override
    public Void visit(LaunchDeepLinkWithParams launchDeepLinkWithParams) {
        // Launch and home links log only the base keys and call presenter methods that take no
        // link data.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(launchDeepLinkWithParams);
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        this.deepLinkContentPresenter.presentLaunchDeepLinkContentDetails();

        return null;
    }

    @Override
    public Void visit(HomeDeepLinkWithParams homeDeepLinkWithParams) {
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(homeDeepLinkWithParams);
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        deepLinkContentPresenter.presentHomeDeepLinkContentDetails();
        return null;
    }

    @Override
    public Void visit(DeepLinkContent.NullDeepLinkContent nullDeepLinkContent) {
        // The null content object logs nothing and tells the presenter there is no content, the
        // same outcome as the null argument case.
        this.deepLinkContentPresenter.presentNoDeepLinkContentDetails();
        return null;
    }

    @Override
    public Void visit(VodEpisodeExploreDeepLinkWithParams deepLinkVodEpisodeExploreContentDetailsWithParams) {
        // Example: an episode link with a referer gives seven entries, Action, URL, LoggedIn,
        // Referer, VodNetworkId, VodShowId and VodSeriesId; without a referer it gives six.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(deepLinkVodEpisodeExploreContentDetailsWithParams);
        // String.valueOf turns the network id into text; the show and series ids are stored as
        // returned.
        deepLinkBaseParameters.put("VodNetworkId", String.valueOf(deepLinkVodEpisodeExploreContentDetailsWithParams.getVodNetworkId()));
        deepLinkBaseParameters.put("VodShowId", deepLinkVodEpisodeExploreContentDetailsWithParams.getVodShowId());
        deepLinkBaseParameters.put("VodSeriesId", deepLinkVodEpisodeExploreContentDetailsWithParams.getVodSeriesId());
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        // Reports the VOD show id as the content identifier, the same value logged to Flurry as
        // VodShowId.
        _newRelicManager.reportExternalAppLaunchEvent(
                "External Link",
                deepLinkVodEpisodeExploreContentDetailsWithParams.getUrlPath(),
                deepLinkVodEpisodeExploreContentDetailsWithParams.getAction(),
                deepLinkVodEpisodeExploreContentDetailsWithParams.getVodShowId(),
                deepLinkVodEpisodeExploreContentDetailsWithParams.getReferer(),
                deepLinkVodEpisodeExploreContentDetailsWithParams.getIsUserWasLoggedInWhileDeepLinkCalledStr()
        );

        this.deepLinkContentPresenter.presentVodEpisodeExploreDeepLinkContentDetails(
                deepLinkVodEpisodeExploreContentDetailsWithParams
        );

        return null;
    }

    @Override
    public Void visit(VodSeriesExploreDeepLinkWithParams deepLinkVodSeriesExploreContentDetailsWithParams) {
        // Series links log VodNetworkId and VodSeriesId but no show id, and unlike episode and
        // standalone links they send nothing to New Relic.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(deepLinkVodSeriesExploreContentDetailsWithParams);
        deepLinkBaseParameters.put("VodNetworkId", String.valueOf(deepLinkVodSeriesExploreContentDetailsWithParams.getVodNetworkId()));
        deepLinkBaseParameters.put("VodSeriesId", deepLinkVodSeriesExploreContentDetailsWithParams.getVodSeriesId());
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        this.deepLinkContentPresenter.presentVodSeriesExploreDeepLinkContentDetails(
                deepLinkVodSeriesExploreContentDetailsWithParams);

        return null;
    }

    @Override
    public Void visit(VodStandaloneExploreDeepLinkWithParams deepLinkVodStandaloneExploreContentDetailsWithParams) {
        // Standalone links log VodNetworkId and VodShowId without a series id.
        Map<String, String> deepLinkBaseParameters = getDeepLinkBaseParameters(deepLinkVodStandaloneExploreContentDetailsWithParams);
        deepLinkBaseParameters.put("VodNetworkId", String.valueOf(deepLinkVodStandaloneExploreContentDetailsWithParams.getVodNetworkId()));
        deepLinkBaseParameters.put("VodShowId", deepLinkVodStandaloneExploreContentDetailsWithParams.getVodShowId());
        dependencies.flurry.logEvent(FlurryEvent.LAUNCH_URL, deepLinkBaseParameters);

        // Same New Relic report as the episode case, keyed by the VOD show id.
        _newRelicManager.reportExternalAppLaunchEvent(
                "External Link",
                deepLinkVodStandaloneExploreContentDetailsWithParams.getUrlPath(),
                deepLinkVodStandaloneExploreContentDetailsWithParams.getAction(),
                deepLinkVodStandaloneExploreContentDetailsWithParams.getVodShowId(),
                deepLinkVodStandaloneExploreContentDetailsWithParams.getReferer(),
                deepLinkVodStandaloneExploreContentDetailsWithParams.getIsUserWasLoggedInWhileDeepLinkCalledStr()
        );

        this.deepLinkContentPresenter.presentVodStandaloneExploreDeepLinkContentDetails(
                deepLinkVodStandaloneExploreContentDetailsWithParams);

        return null;
    }

    /**
     * Builds a new mutable map on each call, so every overload can add its own keys; the map
     * always holds Action, URL and LoggedIn.
     */
    private Map<String, String> getDeepLinkBaseParameters(ExtraParams extraParams) {
        Map<String, String> deepLinkBaseParameters = new HashMap<>();
        deepLinkBaseParameters.put("Action", extraParams.getAction());
        deepLinkBaseParameters.put("URL", extraParams.getUrlPath());
        deepLinkBaseParameters.put("LoggedIn", extraParams.getIsUserWasLoggedInWhileDeepLinkCalledStr());

        // Referer is added only when present, so a link without one logs three base keys instead
        // of four.
        if (extraParams.getReferer() != null) {
            deepLinkBaseParameters.put("Referer", extraParams.getReferer());
        }

        return deepLinkBaseParameters;
    }

    /**
     * Holder for the collaborators passed to the constructor; its private fields are readable from
     * the outer class, as Java allows for nested classes.
     */
    public static class Dependencies {
        private FlurryHelper flurry;
        private DeepLinkFactory deepLinkFactory;

        public Dependencies(DeepLinkFactory deepLinkFactory,
                            FlurryHelper flurryHelper) {
            this.deepLinkFactory = deepLinkFactory;
            this.flurry = flurryHelper;
        }
    }
}
