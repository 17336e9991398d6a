/*
 * Adds to a show row the show card URL and the watch buttons that a currently airing show carries;
 * both the linear and the non-linear current-show rows build on it. Its builder extends the show
 * builder with the same self-typed pattern.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

import com.att.android.uverse.tablet.usecase.watch.presentation.WatchButtonPresentationModel;

import java.util.Collections;
import java.util.List;

public abstract class ChannelExploreCurrentShowOccurrencePM extends ChannelExploreShowOccurrencePM {
    private final String showCardUrl;
    private final List<WatchButtonPresentationModel> watchButtonPresentationModels;

    public ChannelExploreCurrentShowOccurrencePM(String showTitle, String showDescription, String airingTime, String showCardUrl, List<WatchButtonPresentationModel> watchButtonPresentationModels) {
        super(showTitle, showDescription, airingTime);

        this.showCardUrl = showCardUrl;
        this.watchButtonPresentationModels = watchButtonPresentationModels;
    }

    public String getShowCardUrl() {
        return showCardUrl;
    }

    public List<WatchButtonPresentationModel> getWatchButtonPresentationModels() {
        return watchButtonPresentationModels;
    }

    public abstract static class ChannelExploreCurrentShowOccurrencePMBuilder<T extends ChannelExploreCurrentShowOccurrencePMBuilder> extends ChannelExploreShowOccurrencePMBuilder<T> {
        protected String showCardUrl;
        /**
         * Starts as an immutable empty list, so a model built without watch buttons gets an empty
         * list rather than null; adding to that list throws UnsupportedOperationException.
         */
        protected List<WatchButtonPresentationModel> watchButtonPresentationModels = Collections.emptyList();

        protected ChannelExploreCurrentShowOccurrencePMBuilder() {} // only subclasses can extend this class.

        public T setShowCardUrl(String showCardUrl){
            this.showCardUrl = showCardUrl;
            return (T) this;
        }

        public T setWatchButtonPresentationModels(List<WatchButtonPresentationModel> watchButtonPresentationModels){
            // A null argument is ignored and the earlier value kept. For example, after
            // setWatchButtonPresentationModels(buttons) and then
            // setWatchButtonPresentationModels(null), buttons is still the list used.
            if (watchButtonPresentationModels != null) {
                this.watchButtonPresentationModels = watchButtonPresentationModels;
            }
            return (T) this;
        }
    }
}
