/*
 * Wraps the list of showtime rows handed to a presenter, with a builder that sets the list and
 * constructs the model.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation;

import java.util.List;

public class MoreShowTimesPresentationModel {
    /**
     * Package-private and stored as given: the list is neither copied nor checked, so a null or
     * empty list reaches getMoreShowTimeItems unchanged, and the builder yields null if its setter
     * is never called.
     */
    List<MoreShowTimesItemPresentationModel> moreShowTimeItems;

    public MoreShowTimesPresentationModel(List<MoreShowTimesItemPresentationModel> moreShowTimeItems) {
        this.moreShowTimeItems = moreShowTimeItems;
    }

    public List<MoreShowTimesItemPresentationModel> getMoreShowTimeItems() {
        return moreShowTimeItems;
    }

    public static class MoreShowTimesPresentationModelBuilder {
        private List<MoreShowTimesItemPresentationModel> moreShowTimeItems;

        public MoreShowTimesPresentationModelBuilder setMoreShowTimeItems(List<MoreShowTimesItemPresentationModel> moreShowTimeItems) {
            this.moreShowTimeItems = moreShowTimeItems;
            return this;
        }

        public MoreShowTimesPresentationModel build() {
            return new MoreShowTimesPresentationModel(moreShowTimeItems);
        }
    }
}
