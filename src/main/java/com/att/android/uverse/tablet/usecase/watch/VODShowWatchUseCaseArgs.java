/*
 * Watch args for a standalone VOD show that add only vodShowId to the shared VOD fields. Its
 * builder reuses the base setters, which return this builder's type, and build() passes vodShowId
 * first, then the inherited fields, to the constructor.
 */
package com.att.android.uverse.tablet.usecase.watch;

public class VODShowWatchUseCaseArgs extends VODWatchUseCaseArgs {
    public static class VODShowWatchUseCaseArgsBuilder extends VODWatchUseCaseArgs.VODWatchUseCaseArgsBuilder<VODShowWatchUseCaseArgsBuilder> {
        private String vodShowId;

        public VODShowWatchUseCaseArgsBuilder setVodShowId(String vodShowId){
            this.vodShowId = vodShowId;
            return this;
        }

        public VODShowWatchUseCaseArgs build(){
            // Order must match the constructor: vodShowId first, then the eleven shared values in
            // the base constructor's order, for example showFlags before showFlags2.
            return new VODShowWatchUseCaseArgs(vodShowId, providerFlags, networkId, networkName, showTitle, showFlags, showFlags2, showCardURL, showLocator, freeWheelId, playFromBeginning, startedByBingeMode);
        }
    }

    /**
     * Null if setVodShowId was never called on the builder.
     */
    private final String vodShowId;

    public VODShowWatchUseCaseArgs(String vodShowId,
                                   int providerFlags,
                                   int networkId,
                                   String networkName,
                                   String showTitle,
                                   int showFlags,
                                   int showFlags2,
                                   String showCardURL,
                                   String showLocator,
                                   String freeWheelId,
                                   boolean playFromBeginning,
                                   boolean startedByBingeMode) {
        super(providerFlags, networkId, networkName, showTitle, showFlags, showFlags2, showCardURL, showLocator, freeWheelId, playFromBeginning, startedByBingeMode);
        this.vodShowId = vodShowId;
    }

    public String getVodShowId() {
        return vodShowId;
    }

    /**
     * Overridden in this class so that visit(this) selects the show overload from this class's
     * compile-time type.
     */
    @Override
    public <T> T accept(WatchNowUseCaseArgsVisitor<T> visitor) {
        return visitor.visit(this);
    }
}
