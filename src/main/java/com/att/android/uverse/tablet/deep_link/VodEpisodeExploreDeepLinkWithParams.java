/*
 * Joins the episode accessors with ExtraParams. This is the type visitors receive for VOD episode
 * links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodEpisodeExploreDeepLinkWithParams
        extends VodEpisodeExploreDeepLinkContent, ExtraParams {
}
