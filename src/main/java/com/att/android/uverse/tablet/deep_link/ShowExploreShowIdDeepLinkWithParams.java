/*
 * Joins the show-id accessor with ExtraParams. This is the type visitors receive for show-id
 * links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface ShowExploreShowIdDeepLinkWithParams extends ShowExploreShowIdDeepLinkContent, ExtraParams {
}
