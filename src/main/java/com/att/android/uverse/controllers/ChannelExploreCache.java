package com.att.android.uverse.controllers;

import com.att.android.uverse.tablet.usecase.channels.explore.presentation.ChannelsPresentationModel;
import com.att.android.uverse.tablet.usecase.channels.explore.presentation.model.ChannelExploreOccurrencesListPM;

import java.util.List;

/**
 * Cache for the presentation models and the selected channel position of the channel explore flow.
 */
public interface ChannelExploreCache {
    //Presentation models
    void setChannelsPM(final ChannelsPresentationModel channelsPM);

    /**
     * Holds presentation models and the selected position across the screens of the channel
     * explore flow.
     */
    ChannelsPresentationModel getChannelsPM();

    /**
     * After a clear, the matching getter returns null in ChannelExploreCacheImpl.
     */
    void clearChannelsPM();

    void setSelectedChannelPosition(final int selectedChannelPosition);

    int getSelectedChannelPosition();

    //Presentation models
    void setCurrentShowOccurrencesListPMs(List<ChannelExploreOccurrencesListPM> currentShowOccurrencesListPMs);

    List<ChannelExploreOccurrencesListPM> getCurrentShowOccurrencesListPMs();

    void clearCurrentShowOccurrencesListPMs();

    void setScheduledShowOccurrencesListPMs(List<ChannelExploreOccurrencesListPM> scheduledShowOccurrencesListPMs);

    List<ChannelExploreOccurrencesListPM> getScheduledShowOccurrencesListPMs();

    void clearScheduledShowOccurrencesListPMs();

    //Clears all cached presentation models
    void clearAll();
}
