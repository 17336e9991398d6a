/*
 * Marker interface for the launch deep link. It declares no members.
 */
package com.att.android.uverse.tablet.deep_link;

public interface LaunchDeepLinkContent {
}
