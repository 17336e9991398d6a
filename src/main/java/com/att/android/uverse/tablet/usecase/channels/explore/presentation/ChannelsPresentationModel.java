/*
 * Immutable pairing of the channel list with the index of the selected channel; the constructor
 * stores both as given, so no range rule on the index is applied here.
 */
package com.att.android.uverse.tablet.usecase.channels.explore.presentation;

import java.util.List;

public class ChannelsPresentationModel {
    public final List<ChannelPresentationModel> channelPresentationModelList;
    public final int selectedChannelIndex;

    public ChannelsPresentationModel(List<ChannelPresentationModel> channelPresentationModelList, int selectedChannelIndex) {
        this.channelPresentationModelList = channelPresentationModelList;
        this.selectedChannelIndex = selectedChannelIndex;
    }
}
