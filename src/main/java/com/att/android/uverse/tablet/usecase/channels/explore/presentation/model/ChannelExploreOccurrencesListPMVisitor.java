/*
 * Has one overload per concrete row type, so code that handles a mixed list of title and show rows
 * picks each row's handling without casts.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation.model;

public interface ChannelExploreOccurrencesListPMVisitor<R> {
    R visit(ChannelExploreOccurrencesListTitlePM presentationModel);
    R visit(LinearChannelExploreCurrentShowOccurrencePM presentationModel);
    R visit(NonLinearChannelExploreCurrentShowOccurrencePM presentationModel);
    R visit(LinearChannelExploreScheduledShowOccurrencePM presentationModel);
    R visit(NonLinearChannelExploreScheduledShowOccurrencePM presentationModel);
}
