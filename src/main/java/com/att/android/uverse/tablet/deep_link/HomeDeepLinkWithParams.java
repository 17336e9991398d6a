/*
 * Combines the home marker with ExtraParams. This is the type visitors receive for home links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface HomeDeepLinkWithParams extends HomeDeepLinkContent, ExtraParams {
}
