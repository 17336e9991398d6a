/*
 * Declares one visit overload per concrete deep-link kind, plus the null content, so each visitor
 * must handle every kind. Each accept implementation passes the static type of this, which picks
 * the overload at compile time.
 */
package com.att.android.uverse.tablet.deep_link;

public interface DeepLinkVisitor<T> {

    T visit(final VodEpisodeExploreDeepLinkWithParams vodEpisodeExploreDeepLinkWithParams);

    T visit(final VodSeriesExploreDeepLinkWithParams vodSeriesExploreDeepLinkWithParams);

    T visit(final VodStandaloneExploreDeepLinkWithParams vodStandaloneExploreDeepLinkWithParams);

    T visit(final ShowExploreShowIdDeepLinkWithParams showExploreShowIdDeepLinkWithParams);

    T visit(final ShowExploreStartTimeAndTunerPositionDeepLinkWithParams showExploreStartTimeAndTunerPositionDeepLinkWithParams);

    T visit(final LaunchDeepLinkWithParams launchDeepLinkWithParams);

    T visit(final HomeDeepLinkWithParams homeDeepLinkWithParams);

    /**
     * Receives DeepLinkContent.NULL, so unresolved links reach the visitor rather than arriving as
     * null.
     */
    T visit(final DeepLinkContent.NullDeepLinkContent nullDeepLinkContent);

}
