/*
 * Contract for mapping a live TV show to a playability flag.
 */
package com.att.android.uverse.tablet.livetv;

import com.att.android.uverse.tablet.livetv.model.LiveTvShow;

public interface IChannelPlayabilityStatusChecker {
    LiveTvShow.PlayableFlag checkPlayability(LiveTvShow liveTvShow);
}
