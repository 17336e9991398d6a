/*
 * Start time and tuner position of a show-explore link. Each is 0 when its value did not parse.
 */
package com.att.android.uverse.tablet.deep_link;

public interface ShowExploreStartTimeAndTunerPositionDeepLinkContent {
    long getStartTime();

    int getTunerPosition();
}
