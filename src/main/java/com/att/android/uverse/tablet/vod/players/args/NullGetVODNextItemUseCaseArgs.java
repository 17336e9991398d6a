/*
 * Null-object args that carry no data and route to the visitor's null overload.
 */
package com.att.android.uverse.tablet.vod.players.args;

public class NullGetVODNextItemUseCaseArgs extends GetVODNextItemUseCaseArgs {

    @Override
    public <T> T accept(GetVODNextItemUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
