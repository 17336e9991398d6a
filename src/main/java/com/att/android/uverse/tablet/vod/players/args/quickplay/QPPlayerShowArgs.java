/*
 * Carries the arguments for playing a standalone QuickPlay show and adds nothing to the common
 * fields. accept dispatches to the show overload of the visitor, and the builder's build passes
 * the collected common fields, with networkId as playerId.
 */
package com.att.android.uverse.tablet.vod.players.args.quickplay;

public class QPPlayerShowArgs extends QPPlayerArgs {

    public QPPlayerShowArgs(int playerId, String showId, String networkName, String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        super(playerId, showId, networkName, showTitle, playFromBeginning, startedByBingeMode);
    }

    @Override
    public <T> T accept(QPPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public static class QPPlayerShowArgsBuilder extends QPPlayerArgsBuilder<QPPlayerShowArgsBuilder> {
        public QPPlayerShowArgs build() {
            return new QPPlayerShowArgs(networkId, vodShowId, networkName, showTitle, playFromBeginning, startedByBingeMode);
        }
    }
}
