/*
 * Network, show and series ids of a VOD episode link. Only the show id is guaranteed non-null.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodEpisodeExploreDeepLinkContent {

    int getVodNetworkId();

    String getVodShowId();

    String getVodSeriesId();

}
