/*
 * Visitor that splits this provider's args into episode and show cases, returning a T for each.
 */
package com.att.android.uverse.tablet.vod.players.args.disney;

import java.io.Serializable;

public interface ABCDisneyPlayerArgsVisitor<T> extends Serializable {
    T visit(ABCDisneyPlayerEpisodeArgs abcDisneyPlayerEpisodeArgs);
    T visit(ABCDisneyPlayerShowArgs abcDisneyPlayerShowArgs);
}
