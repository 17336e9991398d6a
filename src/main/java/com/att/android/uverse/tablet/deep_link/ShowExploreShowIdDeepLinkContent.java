/*
 * Exposes the numeric show id, which is 0 when the query value did not parse.
 */
package com.att.android.uverse.tablet.deep_link;

public interface ShowExploreShowIdDeepLinkContent {

    int getShowId();
}
