/*
 * Base for every show row, holding the title, description and airing time as given. Its abstract
 * builder is self-typed so that subclass builders can chain these setters with their own, and it
 * leaves accept and build to the subclasses.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

public abstract class ChannelExploreShowOccurrencePM implements ChannelExploreOccurrencesListPM {
    private final String showTitle;
    private final String showDescription;
    private final String airingTime;

    protected ChannelExploreShowOccurrencePM(String showTitle, String showDescription, String airingTime) {
        this.showTitle = showTitle;
        this.showDescription = showDescription;
        this.airingTime = airingTime;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public String getShowDescription() {
        return showDescription;
    }

    public String getAiringTime() {
        return airingTime;
    }

    /**
     * T names the concrete builder, and each setter returns (T) this. This unchecked cast holds as
     * long as each subclass passes its own type, as every subclass builder here does.
     */
    public abstract static class ChannelExploreShowOccurrencePMBuilder<T extends ChannelExploreShowOccurrencePMBuilder> {
        protected String showTitle;
        protected String showDescription;
        protected String airingTime;

        protected ChannelExploreShowOccurrencePMBuilder() {} // only subclasses can extend this class

        public T setShowTitle(String showTitle){
            this.showTitle = showTitle;
            return (T) this;
        }

        public T setShowDescription(String showDescription){
            this.showDescription = showDescription;
            return (T) this;
        }

        public T setAiringTime(String airingTime){
            this.airingTime = airingTime;
            return (T) this;
        }
    }
}
