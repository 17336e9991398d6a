/*
 * Holds the FOX-specific playback arguments, a show locator and a FreeWheel id, on top of the
 * common PlayerArgs fields, and reports "FOX" as the provider name. Concrete subclasses dispatch
 * themselves to a FoxPlayerArgsVisitor through accept. Their builders inherit these setters, which
 * return the concrete builder type so calls can be chained.
 */
package com.att.android.uverse.tablet.vod.players.args.fox;

import com.att.android.uverse.tablet.vod.players.args.PlayerArgs;

public abstract class FoxPlayerArgs extends PlayerArgs {
    private final String showLocator;
    private final String freeWheelId;

    public FoxPlayerArgs(int playerId, String showId, String showLocator, String freeWheelId, String networkName, String showTitle, boolean playFromBeginning, boolean startedByBingeMode) {
        super(playerId, showId, networkName, showTitle, playFromBeginning, startedByBingeMode);
        this.showLocator = showLocator;
        this.freeWheelId = freeWheelId;
    }

    public String getShowLocator() {
        return showLocator;
    }

    public String getFreeWheelId() {
        return freeWheelId;
    }

    /**
     * Each concrete subclass calls the visit overload for its own type, so callers can branch
     * between episode and show without instanceof.
     */
    public abstract <T> T accept(FoxPlayerArgsVisitor<T> visitor);

    @Override
    public String getContentProviderName() {
        return "FOX";
    }

    public static abstract class FoxPlayerArgsBuilder<T extends FoxPlayerArgsBuilder> extends PlayerArgsBuilder<T>
    {
        protected String showLocator;
        protected String freeWheelId;

        public T setShowLocator(String showLocator) {
            this.showLocator = showLocator;
            // The unchecked cast holds because each subclass builder names itself as T, as
            // FoxPlayerEpisodeArgsBuilder does.
            return (T)this;
        }

        public T setFreeWheelId(String freeWheelId) {
            this.freeWheelId = freeWheelId;
            return (T)this;
        }
    }
}
