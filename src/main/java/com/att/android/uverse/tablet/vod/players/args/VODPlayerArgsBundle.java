/*
 * Pairs one provider's player args holder with the next-item request args, so both travel as a
 * single Serializable value. Neither constructor argument is checked for null.
 */
package com.att.android.uverse.tablet.vod.players.args;

import java.io.Serializable;

public class VODPlayerArgsBundle implements Serializable {

    private GetVODNextItemUseCaseArgs getVODNextItemUseCaseArgs;
    private VODPlayerArgsHolder vodPlayerArgsHolder;

    public VODPlayerArgsBundle(VODPlayerArgsHolder vodPlayerArgsHolder, GetVODNextItemUseCaseArgs getVODNextItemUseCaseArgs) {
        this.vodPlayerArgsHolder = vodPlayerArgsHolder;
        this.getVODNextItemUseCaseArgs = getVODNextItemUseCaseArgs;
    }

    public VODPlayerArgsHolder getVodPlayerArgsHolder() {
        return vodPlayerArgsHolder;
    }

    public GetVODNextItemUseCaseArgs getGetVODNextItemUseCaseArgs() {
        return getVODNextItemUseCaseArgs;
    }
}
