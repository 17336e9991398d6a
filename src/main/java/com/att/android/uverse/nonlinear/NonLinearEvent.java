/*
 * Holds one non-linear channel event: network, name, start and end in epoch seconds, card image
 * URL, rating, description, a live flag, an airing id and the arguments needed to play it.
 * Instances come from NonLinearChannelEventBuilder, whose build passes every field to the
 * constructor, and no setters exist. Equality and hash code use only the network name and the
 * event id inside the play args, so two events with different times but the same pair compare
 * equal. Every genre query from ShowCommonTypes answers false.
 */
package com.att.android.uverse.nonlinear;

import com.att.android.uverse.model.ShowCommonTypes;

import java.io.Serializable;

public class NonLinearEvent implements ShowCommonTypes, Serializable {
    private String networkName;
    private String networkId;
    private String eventName;
    /**
     * Set in epoch seconds by ESPNEventsConverter, or -1 when its text could not be parsed. The
     * builder leaves it at 0 if it is never set.
     */
    private long startTime;
    private long endTime;
    /**
     * Filled from the builder's eventCardURL, which the converter sets to the record's medium
     * image.
     */
    private String showCardURL;
    private String parentalRating;
    private String description;

    /**
     * Copied from the source type string by the converter, not computed from the start and end
     * times.
     */
    private boolean isLive;
    private String airingId;

    /**
     * equals and hashCode both dereference this to read eventId, so it must be set before an event
     * is compared or placed in a hash-based collection.
     */
    private NonLinearEventPlayArgs nonLinearEventPlayArgs;

    public NonLinearEvent(String networkName, String networkId, String eventName, long startTime,
                          long endTime, String showCardURL, String
                                  parentalRating, String description, boolean isLive, String
                                  airingId, NonLinearEventPlayArgs nonLinearEventPlayArgs) {
        this.networkName = networkName;
        this.networkId = networkId;
        this.eventName = eventName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showCardURL = showCardURL;
        this.parentalRating = parentalRating;
        this.description = description;
        this.isLive = isLive;
        this.airingId = airingId;
        this.nonLinearEventPlayArgs = nonLinearEventPlayArgs;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getEventName() {
        return eventName;
    }

    public String getNetworkId() {
        return networkId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getShowCardURL() {
        return showCardURL;
    }

    public String getParentalRating() {
        return parentalRating;
    }

    public String getDescription() {
        return description;
    }

    public boolean isLive() {
        return isLive;
    }

    public String getAiringId() {
        return airingId;
    }

    public NonLinearEventPlayArgs getNonLinearEventPlayArgs() {
        return nonLinearEventPlayArgs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses and rejects null.
        if (!(o instanceof NonLinearEvent)) return false;

        NonLinearEvent that = (NonLinearEvent) o;

        // Null-safe comparison: two null network names count as equal, while one null and one
        // non-null count as different.
        if (networkName != null ? !networkName.equals(that.networkName) : that.networkName != null) return false;
        //noinspection SimplifiableIfStatement
        if (nonLinearEventPlayArgs.eventId != null ? !nonLinearEventPlayArgs.eventId.equals(that.nonLinearEventPlayArgs.eventId)
                : that.nonLinearEventPlayArgs.eventId != null) return false;

        // Reached only when both the network name and the play-args event id match. Every other
        // field, including the times and airingId, is ignored.
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal events hash alike, and a null field
        // contributes 0. For example, a null name and a null event id give 31*0+0 = 0.
        int result = networkName != null ? networkName.hashCode() : 0;
        result = 31 * result + (nonLinearEventPlayArgs.eventId !=null ? nonLinearEventPlayArgs.eventId.hashCode() : 0);
        return result;
    }

    /**
     * This and every genre flag below return false unconditionally; nothing in this class
     * classifies an event by genre.
     */
    @Override
    public boolean isSeries() {
        return false;
    }

    @Override
    public boolean isMovie() {
        return false;
    }

    @Override
    public boolean isEd() {
        return false;
    }

    @Override
    public boolean isDrama() {
        return false;
    }

    @Override
    public boolean isComedy() {
        return false;
    }

    @Override
    public boolean isReality() {
        return false;
    }

    @Override
    public boolean isHorror() {
        return false;
    }

    @Override
    public boolean isAction() {
        return false;
    }

    @Override
    public boolean isSciFi() {
        return false;
    }

    @Override
    public boolean isLifeStyle() {
        return false;
    }

    @Override
    public boolean isSuspense() {
        return false;
    }

    @Override
    public boolean isNews() {
        return false;
    }

    @Override
    public boolean isSpecial() {
        return false;
    }

    @Override
    public boolean isKids() {
        return false;
    }

    @Override
    public boolean isSports() {
        return false;
    }


    /**
     * Playback arguments: the source event id plus placement and extLiveChannelId. The converter
     * copies the last two unchanged from the caller into every event of a batch. NonLinearEvent's
     * equality also reads the event id held here.
     */
    public static class NonLinearEventPlayArgs implements Serializable {
        private final String eventId;
        private final int placement;
        private final int extLiveChannelId;

        public NonLinearEventPlayArgs(String eventId, int placement, int extLiveChannelId) {
            this.eventId = eventId;
            this.placement = placement;
            this.extLiveChannelId = extLiveChannelId;
        }

        public String getEventId() {
            return eventId;
        }

        public int getExtLiveChannelId() {
            return extLiveChannelId;
        }

        public int getPlacement(){
            return placement;
        }
    }

    /**
     * Mutable fluent builder: each setter stores one value and returns the same builder. Any field
     * never set keeps its Java default of null, 0 or false. The converter creates a new builder
     * for each event.
     */
    public static class NonLinearChannelEventBuilder {
        private String networkName;
        private String networkId;
        private String eventName;
        private long startTime;
        private long endTime;
        /**
         * Named eventCardURL here but stored as showCardURL in the built event.
         */
        private String eventCardURL;
        private String parentalRating;
        private String description;

        private boolean isLive;
        private String airingId;
        private NonLinearEventPlayArgs nonLinearEventPlayArgs;

        public NonLinearChannelEventBuilder setNetworkName(String networkName) {
            this.networkName = networkName;
            return this;
        }

        public NonLinearChannelEventBuilder setNetworkId(String networkId) {
            this.networkId = networkId;
            return this;
        }

        public NonLinearChannelEventBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public NonLinearChannelEventBuilder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public NonLinearChannelEventBuilder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public NonLinearChannelEventBuilder setEventCardURL(String eventCardURL) {
            this.eventCardURL = eventCardURL;
            return this;
        }

        public NonLinearChannelEventBuilder setParentalRating(String parentalRating) {
            this.parentalRating = parentalRating;
            return this;
        }

        public NonLinearChannelEventBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public NonLinearChannelEventBuilder setIsLive(boolean isLive) {
            this.isLive = isLive;
            return this;
        }

        public NonLinearChannelEventBuilder setAiringId(String airingId) {
            this.airingId = airingId;
            return this;
        }

        public NonLinearChannelEventBuilder setNonLinearEventPlayArgs(NonLinearEventPlayArgs nonLinearEventPlayArgs) {
            this.nonLinearEventPlayArgs = nonLinearEventPlayArgs;
            return this;
        }

        /**
         * Copies the current values into a new event. build may be called again, and later setter
         * calls do not alter events already built.
         */
        public NonLinearEvent build() {
            return new NonLinearEvent(networkName, networkId, eventName, startTime, endTime,
                    eventCardURL, parentalRating, description, isLive, airingId, nonLinearEventPlayArgs);
        }
    }
}
