/*
 * Lets ABCDisneyPlayerArgs take part in holder-level visiting: accept calls the holder visitor's
 * overload for this type. Callers then use getPlayerArgs and the args' own visitor to tell an
 * episode from a show.
 */
package com.att.android.uverse.tablet.vod.players.args.disney;

import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolder;
import com.att.android.uverse.tablet.vod.players.args.VODPlayerArgsHolderVisitor;

public class ABCDisneyPlayerArgsHolder implements VODPlayerArgsHolder{

    private ABCDisneyPlayerArgs playerArgs;

    public ABCDisneyPlayerArgsHolder(ABCDisneyPlayerArgs playerArgs) {
        this.playerArgs = playerArgs;
    }

    public ABCDisneyPlayerArgs getPlayerArgs() {
        return playerArgs;
    }

    @Override
    public <T> T accept(VODPlayerArgsHolderVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
