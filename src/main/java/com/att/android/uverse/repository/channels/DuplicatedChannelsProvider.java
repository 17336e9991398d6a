/*
 * Reports whether an SD channel, looked up by code or id, has an HD equivalent.
 */
package com.att.android.uverse.repository.channels;

public interface DuplicatedChannelsProvider {
    boolean isLinearSDChannelWithHDEquivalent(int channelCode);
    boolean isNonLinearSDChannelWithHDEquivalent (int channelId);
}
