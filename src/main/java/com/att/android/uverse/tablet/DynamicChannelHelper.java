/*
 * Decides whether a broadcast can be streamed through the SDK, with or without a known channel.
 */
package com.att.android.uverse.tablet;

import com.att.android.uverse.LinearChannel;
import com.att.android.uverse.model.EPGShowBroadcast;

public interface DynamicChannelHelper {
    boolean isShowStreamableViaSdk(LinearChannel channel, EPGShowBroadcast showBroadcast);
    boolean isShowStreamableViaSdk(EPGShowBroadcast showBroadcast);
}
