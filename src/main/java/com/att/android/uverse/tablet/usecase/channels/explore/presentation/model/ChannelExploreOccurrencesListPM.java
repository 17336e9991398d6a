/*
 * Common type for the title rows and show rows of a scheduled-shows list.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

public interface ChannelExploreOccurrencesListPM {
    <R> R accept(ChannelExploreOccurrencesListPMVisitor<R> visitor);
}
