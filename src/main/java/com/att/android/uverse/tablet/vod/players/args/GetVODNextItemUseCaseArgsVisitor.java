/*
 * Visitor with one overload for each concrete next-item args type, each returning a result of type
 * T.
 */
package com.att.android.uverse.tablet.vod.players.args;

public interface GetVODNextItemUseCaseArgsVisitor<T> {
    T visit(GetVODNextEpisodeUseCaseArgs getVODNextEpisodeUseCaseArgs);
    T visit(NullGetVODNextItemUseCaseArgs nullGetVODNextItemUseCaseArgs);
}
