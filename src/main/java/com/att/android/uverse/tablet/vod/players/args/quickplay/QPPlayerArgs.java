/*
 * Base for QuickPlay playback arguments. It adds no fields to PlayerArgs, reports "QuickPlay" as
 * the provider name, and lets subclasses dispatch themselves to a QPPlayerArgsVisitor. Its builder
 * base only fixes the self type used by the shared setters.
 */
package com.att.android.uverse.tablet.vod.players.args.quickplay;

import com.att.android.uverse.tablet.vod.players.args.PlayerArgs;

public abstract class QPPlayerArgs extends PlayerArgs {

    public QPPlayerArgs(int playerId, String showId, String networkName, String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        super(playerId, showId, networkName, showTitle, playFromBeginning, startedByBingeMode);
    }

    public abstract <T> T accept(QPPlayerArgsVisitor<T> visitor);

    @Override
    public String getContentProviderName() {
        return "QuickPlay";
    }

    public static abstract class QPPlayerArgsBuilder<T extends QPPlayerArgsBuilder> extends PlayerArgsBuilder<T>
    {
    }
}
