/*
 * Lets callers handle QuickPlay episode and show arguments separately.
 */
package com.att.android.uverse.tablet.vod.players.args.quickplay;

import java.io.Serializable;

public interface QPPlayerArgsVisitor<T> extends Serializable {
    T visit(QPPlayerEpisodeArgs args);
    T visit(QPPlayerShowArgs args);
}
