/*
 * Lets callers handle the two FOX argument kinds, episode and show, separately.
 */
package com.att.android.uverse.tablet.vod.players.args.fox;

import java.io.Serializable;

public interface FoxPlayerArgsVisitor<T> extends Serializable {
    T visit(FoxPlayerEpisodeArgs args);
    T visit(FoxPlayerShowArgs args);
}
