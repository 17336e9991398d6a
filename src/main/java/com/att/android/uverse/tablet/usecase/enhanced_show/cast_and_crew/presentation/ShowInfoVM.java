/*
 * Full show-info variant carrying a series flag, a description, and lists of cast entries and
 * photos; accept hands it to the visitor's ShowInfoVM callback.
 */
package com.att.android.uverse.tablet.usecase.enhanced_show.cast_and_crew.presentation;

import java.io.Serializable;
import java.util.List;

public class ShowInfoVM implements BaseShowInfoVM, Serializable {
    private final boolean isSeries;
    private final String description;
    private final List<CastAndCrewMemberVM> castAndCrewMemberVMs;
    private final List<PhotoVM> photoVMs;

    /**
     * The description may be null or empty when cast or images exist, because the converters need
     * only one of the three to be present.
     */
    public ShowInfoVM(boolean isSeries, String description, List<CastAndCrewMemberVM> castAndCrewMemberVMs, List<PhotoVM> photoVMs) {
        this.isSeries = isSeries;
        this.description = description;
        // The lists are stored as given; the converters pass the immutable empty list instead of
        // null when there are no entries.
        this.castAndCrewMemberVMs = castAndCrewMemberVMs;
        this.photoVMs = photoVMs;
    }

    public String getDescription() {
        return description;
    }

    public List<CastAndCrewMemberVM> getCastAndCrewMemberVMs() {
        return castAndCrewMemberVMs;
    }

    public List<PhotoVM> getPhotoVMs() {
        return photoVMs;
    }

    public boolean isSeries() {
        return isSeries;
    }

    @Override
    public <O> O accept(BaseShowInfoVMVisitor<O> visitor) {
        return visitor.visit(this);
    }
}
