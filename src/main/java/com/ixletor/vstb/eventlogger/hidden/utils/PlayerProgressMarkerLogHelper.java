package com.ixletor.vstb.eventlogger.hidden.utils;

import java.util.List;

/**
 * Decides at which playback positions progress events are logged.
 */
public interface PlayerProgressMarkerLogHelper {

    /**
     * @return the markers due at the given playback position, or null when none is due.
     */
    List getReportableMarkerList(long position);

    /**
     * Tells the helper the position playback landed on after a seek.
     */
    void onSeekUpdateReportableMarker(long position);
}
