/*
 * Contract supplying the display texts for channel explore presentation models: one list title and
 * five watch-button labels.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.services;

public interface ChannelExplorePMStringsProvider
{
    public String getCurrentShowOccurrencesListTitle();

    public String getOnDeviceLiveWatchButtonTitle();

    public String getOnDeviceOnDemandWatchButtonTitle();

    public String getOnSTBLiveWatchButtonTitle();

    public String getOnSTBRecordedWatchButtonTitle();

    public String getHowToWatchButtonTitle();
}
