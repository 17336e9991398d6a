/*
 * Declares guide channel retrieval, getters and setters for the live, HD and favorites filter
 * settings, and a mature-content check. Retrieval returns nothing; its outcome goes to the
 * presenter passed in.
 */
package com.att.android.uverse.tablet.usecase.channel;

import com.att.android.uverse.tablet.usecase.channel.presentation.GuideChannelsPresenter;

public interface GetGuideChannelsUseCase {
    
    boolean isLiveFilterEnabled();
    
    boolean isHDFilterEnabled();
    
    void setLiveFilterEnabled(Boolean isLiveFilterEnabled);
    
    void setHDFilterEnabled(Boolean isHDFilterEnabled);
    
    void setFavoritesFilterEnabled(boolean isFavoritesFilterEnabled);
    
    boolean shouldFilterMatureContent();
    
    boolean isFavoriteFilterEnabled();
    
    void retrieveFilteredGuideChannels(GuideChannelsPresenter presenter, boolean gatherLiveChannels);
}
