/*
 * Holds the channel explore presentation models and the selected channel position in fields of one
 * injected singleton, so every class that receives this cache shares the same state. Each clear
 * method sets its field to null, and the matching getter then returns null until the field is set
 * again.
 */
package com.att.android.uverse.controllers;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class ChannelExploreCacheImpl implements ChannelExploreCache {
    private ChannelsPresentationModel channelsPresentationModel;
    private List<ChannelExploreOccurrencesListPM> currentShowOccurrencesListPMs;
    private List<ChannelExploreOccurrencesListPM> scheduledShowOccurrencesListPMs;
    /**
     * Starts at 0, and clearAll does not reset it, so an old position survives when the models are
     * cleared.
     */
    private int selectedChannelPosition;

    @Override
    public void setChannelsPM(final ChannelsPresentationModel channelsPresentationModel) {
        this.channelsPresentationModel = channelsPresentationModel;
    }

    @Override
    public ChannelsPresentationModel getChannelsPM() {
        return channelsPresentationModel;
    }

    @Override
    public void clearChannelsPM() {
        channelsPresentationModel = null;
    }

    @Override
    public void setSelectedChannelPosition(final int selectedChannelPosition) {
        this.selectedChannelPosition = selectedChannelPosition;
    }

    @Override
    public int getSelectedChannelPosition() {
        return selectedChannelPosition;
    }

    @Override
    public void setCurrentShowOccurrencesListPMs(List<ChannelExploreOccurrencesListPM> currentShowOccurrencesListPMs) {
        // Stores a copy, so later changes to the caller's list do not reach the cache, and a null
        // list throws from the ArrayList constructor. The getter returns this stored copy itself
        // rather than another copy.
        this.currentShowOccurrencesListPMs = new ArrayList<>(currentShowOccurrencesListPMs);
    }

    @Override
    public List<ChannelExploreOccurrencesListPM> getCurrentShowOccurrencesListPMs() {
        return currentShowOccurrencesListPMs;
    }

    @Override
    public void clearCurrentShowOccurrencesListPMs() {
        currentShowOccurrencesListPMs = null;
    }

    @Override
    public void setScheduledShowOccurrencesListPMs(List<ChannelExploreOccurrencesListPM> scheduledShowOccurrencesListPMs) {
        // Copied the same way as the current-show list.
        this.scheduledShowOccurrencesListPMs = new ArrayList<>(scheduledShowOccurrencesListPMs);
    }

    @Override
    public List<ChannelExploreOccurrencesListPM> getScheduledShowOccurrencesListPMs() {
        return scheduledShowOccurrencesListPMs;
    }

    @Override
    public void clearScheduledShowOccurrencesListPMs() {
        scheduledShowOccurrencesListPMs = null;
    }

    @Override
    public void clearAll() {
        // Has the same effect as calling the three separate clear methods.
        channelsPresentationModel = null;
        currentShowOccurrencesListPMs = null;
        scheduledShowOccurrencesListPMs = null;
    }
}
