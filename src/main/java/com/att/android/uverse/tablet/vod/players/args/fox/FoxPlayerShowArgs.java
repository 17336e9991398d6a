/*
 * Carries the arguments for playing a standalone FOX show, with no series, season or episode
 * fields. Its builder adds only build, and accept dispatches to the show overload of the visitor.
 */
package com.att.android.uverse.tablet.vod.players.args.fox;

public class FoxPlayerShowArgs extends FoxPlayerArgs {
    public FoxPlayerShowArgs(int playerId, String showId, String showLocator, String freeWheelId, String networkName, String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        super(playerId, showId, showLocator, freeWheelId, networkName, showTitle, playFromBeginning, startedByBingeMode);
    }

    @Override
    public <T> T accept(FoxPlayerArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public static class FoxPlayerShowArgsBuilder extends FoxPlayerArgsBuilder<FoxPlayerShowArgsBuilder> {
        public FoxPlayerShowArgs build() {
            // As with episodes, the builder's networkId fills the playerId argument.
            return new FoxPlayerShowArgs(networkId, vodShowId, showLocator, freeWheelId, networkName, showTitle, playFromBeginning, startedByBingeMode);
        }
    }
}
