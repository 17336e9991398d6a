/*
 * Provides one visit overload per identifier subtype; each subtype's accept calls its own.
 */
package com.att.android.uverse.tablet.vod.identifier;

public interface VODIdentifierVisitor<T> {
    T visit(VODEpisodeIdentifier vodIdentifier);

    T visit(VODShowIdentifier vodIdentifier);
}
