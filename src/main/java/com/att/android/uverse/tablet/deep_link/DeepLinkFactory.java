/*
 * Turns an incoming deep-link Uri into a typed DeepLinkContent. The host picks the link kind, the
 * query parameters supply ids, and every non-null result carries the same ExtraParams. An unknown
 * host or a missing required parameter yields DeepLinkContent.NULL, so callers can always dispatch
 * through a visitor without null checks. Numeric ids are parsed leniently, so a malformed or
 * absent number becomes 0 rather than an error.
 */
package com.att.android.uverse.tablet.deep_link;

import android.net.Uri;

import com.google.inject.Inject;

import java.util.Map;

public class DeepLinkFactory {

    /**
     * Host names are compared case-sensitively by the switch, so "Home" falls through to the
     * default case.
     */
    private static final String HOME_DEEP_LINK_HOST = "home";
    private static final String LAUNCH_DEEP_LINK_HOST = "launch";
    private static final String EXPLORE_SHOW_DEEP_LINK_HOST = "exploreShow";
    private static final String EXPLORE_VOD_STANDALONE_DEEP_LINK_HOST = "exploreVodStandalone";
    private static final String EXPLORE_VOD_EPISODE_DEEP_LINK_HOST = "exploreVodEpisode";
    private static final String EXPLORE_VOD_SERIES_DEEP_LINK_HOST = "exploreVodSeries";

    /**
     * Query keys are case-sensitive too: "showId" does not match SHOW_ID_KEY.
     */
    private static final String TUNER_POSITION_KEY = "tunerPosition";
    private static final String START_TIME_KEY = "startTime";
    private static final String SHOW_ID_KEY = "showID";
    private static final String VOD_NETWORK_ID_KEY = "vodNetworkId";
    private static final String VOD_SHOW_ID_KEY = "vodShowId";
    private static final String VOD_SERIES_ID_KEY = "vodSeriesId";
    private static final String REFERER_KEY = "referer";

    @Inject
    public DeepLinkFactory() {
    }

    public DeepLinkContent getDeepLinkContent(final Uri uri, final boolean isUserLoggedIn) {
        final Map<String, String> parameters = DeepLinkConverterUtil.getParametersMap(uri);
        // ExtraParams are built before the switch so that every kind of link shares the same
        // metadata object.
        final ExtraParams extraParams = getExtraParams(uri, parameters, isUserLoggedIn);
        final DeepLinkContent deepLinkContent;

        // A Uri with no host makes switching on a null String throw NullPointerException, so
        // callers must pass a Uri that has a host.
        switch (uri.getHost()) {
            case EXPLORE_SHOW_DEEP_LINK_HOST:
                deepLinkContent = handleShowExploreDeepLink(parameters, extraParams);
                break;
            case EXPLORE_VOD_STANDALONE_DEEP_LINK_HOST:
                deepLinkContent = handleVodStandaloneExploreDeepLink(parameters, extraParams);
                break;
            case EXPLORE_VOD_EPISODE_DEEP_LINK_HOST:
                deepLinkContent = handleVodEpisodeExploreDeepLink(parameters, extraParams);
                break;
            case EXPLORE_VOD_SERIES_DEEP_LINK_HOST:
                deepLinkContent = handleVodSeriesExploreDeepLink(parameters, extraParams);
                break;
            case LAUNCH_DEEP_LINK_HOST:
                // Launch and home links need no query parameters, so they can never resolve to
                // NULL.
                deepLinkContent = new LaunchDeepLinkContentImpl(extraParams);
                break;
            case HOME_DEEP_LINK_HOST:
                deepLinkContent = new HomeDeepLinkContentImpl(extraParams);
                break;
            default:
                deepLinkContent = DeepLinkContent.NULL;
        }

        return deepLinkContent;
    }

    /**
     * For a link with host exploreShow and query referer=news, opened while logged in, this gives
     * action "exploreShow", referer "news", urlPath the whole link text and flag "Y". Without a
     * referer key, the referer is null.
     */
    private ExtraParamsImpl getExtraParams(final Uri uri,
                                           final Map<String, String> parameters,
                                           final boolean isUserLoggedIn) {
        return new ExtraParamsImpl.ExtraParamsImplBuilder()
                .setAction(uri.getHost())
                .setIsUserWasLoggedInWhileDeepLinkCalledStr(isUserLoggedIn ? "Y" : "N")
                .setReferer(parameters.get(REFERER_KEY))
                .setUrlPath(uri.toString())
                .build();
    }

    private DeepLinkContent handleShowExploreDeepLink(final Map<String, String> parameters, final ExtraParams extraParams) {
        final DeepLinkContent showExploreDeepLinkWithParams;
        // When a start time and a tuner position are both present, they win over showID. With
        // startTime=1000, tunerPosition=5 and showID=7, the start-time variant is built and the
        // show id is ignored. Only the presence of the keys is checked, so a bad value still
        // becomes 0.
        if (parameters.containsKey(START_TIME_KEY) && parameters.containsKey(TUNER_POSITION_KEY)) {
            final long startTime = DeepLinkConverterUtil.parseToLong(parameters.get(START_TIME_KEY));
            final int tunerPosition = DeepLinkConverterUtil.parseToInt(parameters.get(TUNER_POSITION_KEY));
            showExploreDeepLinkWithParams =
                    new ShowExploreStartTimeAndTunerPositionDeepLinkContentImpl(startTime, tunerPosition, extraParams);
        } else if (parameters.containsKey(SHOW_ID_KEY)) {
            final int showId = DeepLinkConverterUtil.parseToInt(parameters.get(SHOW_ID_KEY));
            showExploreDeepLinkWithParams =
                    new ShowExploreShowIdDeepLinkContentImpl(showId, extraParams);
        } else {
            showExploreDeepLinkWithParams = DeepLinkContent.NULL;
        }

        return showExploreDeepLinkWithParams;
    }

    private DeepLinkContent handleVodStandaloneExploreDeepLink(final Map<String, String> parameters,
                                                               final ExtraParams extraParams) {
        // vodNetworkId is optional: if it is absent, the network id is 0.
        final int vodNetworkId = DeepLinkConverterUtil.parseToInt(parameters.get(VOD_NETWORK_ID_KEY));
        final String vodShowId = parameters.get(VOD_SHOW_ID_KEY);
        // vodShowId is the one required parameter here. An empty value still passes, because only
        // null is rejected.
        if (vodShowId == null) {
            return DeepLinkContent.NULL;
        }

        return new VodStandaloneExploreDeepLinkContentImpl(vodNetworkId, vodShowId, extraParams);
    }

    private DeepLinkContent handleVodEpisodeExploreDeepLink(final Map<String, String> parameters,
                                                            final ExtraParams extraParams) {
        final int vodNetworkId = DeepLinkConverterUtil.parseToInt(parameters.get(VOD_NETWORK_ID_KEY));
        final String vodShowId = parameters.get(VOD_SHOW_ID_KEY);
        // The series id is optional for episodes and is passed on as null when absent; only
        // vodShowId is required.
        final String vodSeriesId = parameters.get(VOD_SERIES_ID_KEY);
        if (vodShowId == null) {
            return DeepLinkContent.NULL;
        }

        return new VodEpisodeExploreDeepLinkContentImpl(vodNetworkId, vodShowId, vodSeriesId, extraParams);
    }

    private DeepLinkContent handleVodSeriesExploreDeepLink(final Map<String, String> parameters,
                                                           final ExtraParams extraParams) {
        final int vodNetworkId = DeepLinkConverterUtil.parseToInt(parameters.get(VOD_NETWORK_ID_KEY));
        final String vodSeriesId = parameters.get(VOD_SERIES_ID_KEY);
        // Series links require vodSeriesId and do not read vodShowId at all.
        if (vodSeriesId == null) {
            return DeepLinkContent.NULL;
        }

        return new VodSeriesExploreDeepLinkContentImpl(vodNetworkId, vodSeriesId, extraParams);
    }
}
