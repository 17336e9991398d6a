/*
 * Wraps a QPPlayerArgs so it can be passed around as a VODPlayerArgsHolder. accept hands the
 * wrapper to the visitor's overload for QuickPlay holders, and that visitor reads the arguments
 * through getPlayerArgs.
 */
package com.att.android.uverse.tablet.vod.players.args.quickplay;

import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolderVisitor;

public class QPPlayerArgsHolder implements VODPlayerArgsHolder {
    private QPPlayerArgs playerArgs;

    public QPPlayerArgsHolder(QPPlayerArgs playerArgs) {
        this.playerArgs = playerArgs;
    }

    public QPPlayerArgs getPlayerArgs() {
        return playerArgs;
    }

    @Override
    public <T> T accept(VODPlayerArgsHolderVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
