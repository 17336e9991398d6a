/*
 * Pairs each live-TV category choice with a display label and the genre it maps to, and toString
 * returns the label so the constants can be shown directly as text.
 */
package com.att.android.uverse.model;

import com.att.android.uverse.Genre;

public enum LiveTvCategories {

    /**
     * ALL is the only constant with a null genre, so getGenre returns null for it.
     */
    ALL ("All Categories", null),
    ACTION ("Action", Genre.Action),
    COMEDY ("Comedy", Genre.Comedy),
    DRAMA ("Drama", Genre.Drama),
    EDUCATIONAL ("Educational", Genre.Educational),
    KIDS ("Kids", Genre.Kids),
    NEWS ("News", Genre.News),
    REALITY ("Reality", Genre.Reality),
    SPORTS ("Sports", Genre.Sports);

    private String mLabel;
    private Genre mGenre;

    LiveTvCategories(String label, Genre genre) {
        mLabel = label;
        mGenre = genre;
    }

    public Genre getGenre() {
        return mGenre;
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
