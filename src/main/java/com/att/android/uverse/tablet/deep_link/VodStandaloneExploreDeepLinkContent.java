/*
 * Network and show ids of a standalone VOD link. The show id is always non-null.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodStandaloneExploreDeepLinkContent {

    int getVodNetworkId();

    String getVodShowId();

}
