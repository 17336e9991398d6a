/*
 * Joins the start-time and tuner accessors with ExtraParams. This is the type visitors receive for
 * these links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface ShowExploreStartTimeAndTunerPositionDeepLinkWithParams extends ShowExploreStartTimeAndTunerPositionDeepLinkContent, ExtraParams {
}
