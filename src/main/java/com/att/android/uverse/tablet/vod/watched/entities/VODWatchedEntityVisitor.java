/*
 * One visit overload per concrete watched entity, each returning a T.
 */
package com.att.android.uverse.tablet.vod.watched.entities;

public interface VODWatchedEntityVisitor<T> {
    T visit(VODShowWatchedEntity showWatchedEntity);

    T visit(VODEpisodeWatchedEntity episodeWatchedEntity);
}
