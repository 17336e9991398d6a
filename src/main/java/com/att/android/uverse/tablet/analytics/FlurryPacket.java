/*
 * Pairs an analytics event with its parameter map, ready for FlurryHelper.logEvent.
 */
package com.att.android.uverse.tablet.analytics;

import java.util.Map;

public interface FlurryPacket {
    FlurryEvent getFlurryEvent();

    Map<String, String> getParameters();
}
