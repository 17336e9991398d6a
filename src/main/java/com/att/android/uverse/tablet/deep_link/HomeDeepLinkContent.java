/*
 * Marker interface for the home deep link. It declares no members.
 */
package com.att.android.uverse.tablet.deep_link;

public interface HomeDeepLinkContent {
}
