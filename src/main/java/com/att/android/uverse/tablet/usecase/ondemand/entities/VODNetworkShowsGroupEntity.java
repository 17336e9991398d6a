/*
 * Pairs one category with the list of items shown under it, created either directly or through the
 * nested builder.
 */
package com.att.android.uverse.tablet.usecase.ondemand.entities;

import java.util.List;

public class VODNetworkShowsGroupEntity {

    private VODCategoryEntity category;
    private List<VODItemEntity> shows;

    /**
     * Keeps the caller's list reference without copying, so later changes made through that list
     * are seen by getShows, which returns the same list.
     */
    public VODNetworkShowsGroupEntity(final VODCategoryEntity category, final List<VODItemEntity> shows) {
        this.category = category;
        this.shows = shows;
    }

    public VODCategoryEntity getCategory() {
        return category;
    }

    public List<VODItemEntity> getShows() {
        return shows;
    }

    /**
     * Either value left unset stays null in the built group.
     */
    public static class VODNetworkShowsGroupEntityBuilder {

        private VODCategoryEntity category;
        private List<VODItemEntity> shows;

        public VODNetworkShowsGroupEntityBuilder setCategory(final VODCategoryEntity category) {
            this.category = category;
            return this;
        }

        public VODNetworkShowsGroupEntityBuilder setShows(final List<VODItemEntity> shows) {
            this.shows = shows;
            return this;
        }

        public VODNetworkShowsGroupEntity build() {
            return new VODNetworkShowsGroupEntity(category, shows);
        }
    }
}
