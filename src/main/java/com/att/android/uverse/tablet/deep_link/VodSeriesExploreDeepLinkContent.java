/*
 * Network and series ids of a VOD series link. The series id is always non-null.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodSeriesExploreDeepLinkContent {

    int getVodNetworkId();

    String getVodSeriesId();

}
