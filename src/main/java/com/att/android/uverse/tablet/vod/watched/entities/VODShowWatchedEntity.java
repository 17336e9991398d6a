/*
 * Represents a watched show as a whole, with no fields of its own. Every constructor argument goes
 * straight to the base class in the same order. Its builder needs no setters of its own, since all
 * values live in the base builder, and accept routes the object to the visitor overload for shows.
 */
package com.att.android.uverse.tablet.vod.watched.entities;

public class VODShowWatchedEntity extends VODWatchedEntity {

    public VODShowWatchedEntity(int networkId,
                         String vodShowId,
                         String networkName,
                         int providerFlags,
                         String showTitle,
                         int showFlags,
                         int showFlags2,
                         String showCardURL,
                         int percentageWatched,
                         long lastWatched,
                         String availableFlag,
                         int duration,
                         int lastPlayedPositionSeconds,
                         String vodSeriesId) {
        super(networkId,
                vodShowId,
                networkName,
                providerFlags,
                showTitle,
                showFlags,
                showFlags2,
                showCardURL,
                percentageWatched,
                lastWatched,
                availableFlag,
                duration,
                lastPlayedPositionSeconds,
                vodSeriesId);
    }

    /**
     * The static type of this selects visit(VODShowWatchedEntity), which lets visitors tell shows
     * from episodes without instanceof checks.
     */
    @Override
    public <T> T accept(VODWatchedEntityVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public String toString() {
        return "VODShowWatchedEntity{}";
    }

    /**
     * Inherits every setter; the type argument makes each one return VODShowWatchedEntityBuilder,
     * so a chain can end with build.
     */
    public static class VODShowWatchedEntityBuilder extends VODWatchedEntityBuilder<VODShowWatchedEntityBuilder> {
        /**
         * Setters that were never called leave their fields at defaults: 0 for ints and null for
         * strings. The two show flag words are passed on as showFlags and showFlags2.
         */
        public VODShowWatchedEntity build() {
            return new VODShowWatchedEntity(networkId,
                    vodShowId,
                    networkName,
                    providerFlags,
                    showTitle,
                    showFlags,
                    showFlags2,
                    showCardURL,
                    percentageWatched,
                    lastWatched,
                    availableFlag,
                    durationSeconds,
                    lastPlayedPositionSeconds,
                    vodSeriesId);
        }
    }
}
