/*
 * Callbacks that show channel details; the non-linear variant also takes a show id.
 */
package com.att.android.uverse.tablet.ui_logic.my_uverse.model.behaviour.interfaces;

public interface ChannelDetailsPresenter {
    void presentLinearChannelDetails(int channelId);

    void presentNonLinearChannelDetails(int showId, int channelId);
}
