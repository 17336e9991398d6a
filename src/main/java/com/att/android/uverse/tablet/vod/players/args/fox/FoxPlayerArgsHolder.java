/*
 * Wraps a FoxPlayerArgs so it can be passed around as a VODPlayerArgsHolder. accept hands the
 * wrapper to the visitor's overload for FOX holders, and that visitor reads the arguments through
 * getPlayerArgs.
 */
package com.att.android.uverse.tablet.vod.players.args.fox;

import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolderVisitor;

public class FoxPlayerArgsHolder implements VODPlayerArgsHolder {
    private FoxPlayerArgs playerArgs;

    public FoxPlayerArgsHolder(FoxPlayerArgs playerArgs) {
        this.playerArgs = playerArgs;
    }

    public FoxPlayerArgs getPlayerArgs() {
        return playerArgs;
    }

    @Override
    public <T> T accept(VODPlayerArgsHolderVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
