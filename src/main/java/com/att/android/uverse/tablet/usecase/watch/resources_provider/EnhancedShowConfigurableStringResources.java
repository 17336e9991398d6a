/*
 * Supplies the display title strings for the live, recorded, on-demand, how-to-watch, explore and
 * sponsored-app buttons; each implementation decides where the text comes from.
 */
package com.att.android.uverse.tablet.usecase.watch.resources_provider;

public interface EnhancedShowConfigurableStringResources {

    public String getOnSTBLiveWatchButtonTitle();

    public String getOnSTBRecordedWatchButtonTitle();

    public String getExploreButtonTitle();

    public String getOnDeviceOnDemandWatchButtonTitle();

    public String getOnDeviceLiveWatchButtonTitle();

    public String getHowToWatchButtonTitle();

    public String getSponsoredAppWatchOnTabletButtonTitle();

    public String getSponsoredAppWatchOnTvButtonTitle();
}
