/*
 * Turns source-specific records into NonLinearEvents tagged with placement and channel id.
 */
package com.att.android.uverse.nonlinear;

import java.util.List;

public interface NonLinearEventsConverter<T> {
    List<NonLinearEvent> convert(List<T> fromList, int placement, int extLiveChannelId);
}
