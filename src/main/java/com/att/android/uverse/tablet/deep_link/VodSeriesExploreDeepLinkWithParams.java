/*
 * Joins the series accessors with ExtraParams. This is the type visitors receive for VOD series
 * links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodSeriesExploreDeepLinkWithParams
        extends VodSeriesExploreDeepLinkContent, ExtraParams {
}
