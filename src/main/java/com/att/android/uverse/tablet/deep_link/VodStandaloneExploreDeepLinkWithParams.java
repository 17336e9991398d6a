/*
 * Joins the standalone-explore VOD content type and ExtraParams into one type.
 */
package com.att.android.uverse.tablet.deep_link;

public interface VodStandaloneExploreDeepLinkWithParams extends VodStandaloneExploreDeepLinkContent,ExtraParams {

}
