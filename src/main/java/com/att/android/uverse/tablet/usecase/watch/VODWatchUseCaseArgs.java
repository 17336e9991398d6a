/*
 * Shared base for VOD watch args. It holds eleven final values common to episodes and shows:
 * provider flags, network id and name, show title, two show flag ints, card URL, locator,
 * freeWheelId and two playback booleans. It implements WatchNowUseCaseArgs but declares no accept,
 * so each concrete subclass supplies its own. The nested generic builder holds the same values as
 * protected fields, which subclass builders read in their build() methods.
 */
package com.att.android.uverse.tablet.usecase.watch;

public abstract class VODWatchUseCaseArgs implements WatchNowUseCaseArgs {
    /**
     * T is the concrete subclass builder, and each setter returns this cast to T, so a chain such
     * as setShowTitle("x").setVodShowId("y") stays on the show builder. Both subclass builders
     * pass their own type as T.
     */
    public static abstract class VODWatchUseCaseArgsBuilder<T extends VODWatchUseCaseArgsBuilder>{
        /**
         * Protected so subclass builders can read these fields when calling their constructors; if
         * never set, ints stay 0, booleans false and strings null.
         */
        protected int providerFlags;
        protected int networkId;
        protected String networkName;
        protected String showTitle;
        protected int showFlags;
        protected int showFlags2;
        protected String showCardURL;
        protected String showLocator;
        protected String freeWheelId;
        protected boolean playFromBeginning;
        protected boolean startedByBingeMode;

        public T setProviderFlags(int providerFlags) {
            this.providerFlags = providerFlags;
            // The cast is needed because this has the base builder type inside this class; the
            // type argument makes the result the caller's subclass builder.
            return (T) this;
        }

        public T setNetworkId(int networkId) {
            this.networkId = networkId;
            return (T)this;
        }

        public T setNetworkName(String networkName) {
            this.networkName = networkName;
            return (T)this;
        }

        public T setShowTitle(String showTitle) {
            this.showTitle = showTitle;
            return (T)this;
        }

        public T setShowFlags(int showFlags) {
            this.showFlags = showFlags;
            return (T)this;
        }

        public T setShowFlags2(int showFlags2) {
            this.showFlags2 = showFlags2;
            return (T)this;
        }

        public T setShowCardURL(String showCardURL) {
            this.showCardURL = showCardURL;
            return (T)this;
        }

        public T setShowLocator(String showLocator) {
            this.showLocator = showLocator;
            return (T)this;
        }

        public T setFreeWheelId(String freeWheelId) {
            this.freeWheelId = freeWheelId;
            return (T)this;
        }

        public T setPlayFromBeginning(boolean playFromBeginning) {
            this.playFromBeginning = playFromBeginning;
            return (T)this;
        }

        public T setStartedByBingeMode(boolean startedByBingeMode) {
            this.startedByBingeMode = startedByBingeMode;
            return (T)this;
        }
    }

    /**
     * Every field is an int, String or boolean, set once by the constructor with no setters, so an
     * instance cannot change after construction.
     */
    private final int providerFlags;
    private final int networkId;
    private final String networkName;
    private final String showTitle;
    private final int showFlags;
    private final int showFlags2;
    private final String showCardURL;
    private final String showLocator;
    private final String freeWheelId;
    private final boolean playFromBeginning;
    private final boolean startedByBingeMode;

    /**
     * Subclass constructors call this through super. Its parameter order is the order that each
     * subclass builder's build() must follow when it passes the shared values along.
     */
    public VODWatchUseCaseArgs(int providerFlags,
                               int networkId,
                               String networkName,
                               String showTitle,
                               int showFlags,
                               int showFlags2,
                               String showCardURL,
                               String showLocator,
                               String freeWheelId,
                               boolean playFromBeginning,
                               boolean startedByBingeMode){
        this.providerFlags = providerFlags;
        this.networkId = networkId;
        this.networkName = networkName;
        this.showTitle = showTitle;
        this.showFlags = showFlags;
        this.showFlags2 = showFlags2;
        this.showCardURL = showCardURL;
        this.showLocator = showLocator;
        this.freeWheelId = freeWheelId;
        this.playFromBeginning = playFromBeginning;
        this.startedByBingeMode = startedByBingeMode;
    }

    public int getProviderFlags() {
        return providerFlags;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    /**
     * Returned exactly as stored; this class does not interpret any bits of showFlags or
     * showFlags2.
     */
    public int getShowFlags() {
        return showFlags;
    }

    public int getShowFlags2() {
        return showFlags2;
    }

    public String getShowCardURL() {
        return showCardURL;
    }

    public String getShowLocator() {
        return showLocator;
    }

    public String getFreeWheelId() {
        return freeWheelId;
    }

    public boolean isPlayFromBeginning() {
        return playFromBeginning;
    }

    public boolean isStartedByBingeMode() {
        return startedByBingeMode;
    }
}
