/*
 * Combines the launch marker with ExtraParams. This is the type visitors receive for launch links.
 */
package com.att.android.uverse.tablet.deep_link;

public interface LaunchDeepLinkWithParams extends LaunchDeepLinkContent, ExtraParams {
}
