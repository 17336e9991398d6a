package com.ixletor.vstb.eventlogger.hidden.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlaybackProgressMarkerLogHelper implements PlayerProgressMarkerLogHelper {

    private long mTickerTimeSpan;
    private long mLastReportedTime = 0l;
    
    /**
     * The span is in seconds. Values below 2 throw, which keeps the modulo check from matching
     * every second.
     */
    public PlaybackProgressMarkerLogHelper(long timeSpanSeconds) {
        if(timeSpanSeconds < 2)
            throw new IllegalStateException("Ticker span can not be less than 2");
        
        mTickerTimeSpan = timeSpanSeconds;
    }
    
    @Override
    public List<Long> getReportableMarkerList(long curPbPositionMillisec) {
        // For example, with a span of 10, 20000 ms gives 20 s, which is a multiple of 10, so
        // [20000] is returned. Calling again with 20000 returns null because it is not past the
        // last reported time.
        long targetTimestampInSec = TimeUnit.MILLISECONDS.toSeconds(curPbPositionMillisec);
        //Trivial case - too close to beginning
        if(targetTimestampInSec <= 1)
            return null;
        
        List<Long> marker = null;
        
        // Positions in or before the second of the last reported one never report, and seeks are ignored, so
        // after seeking back, markers stay silent until playback passes that time again.
        if(targetTimestampInSec%mTickerTimeSpan == 0 && targetTimestampInSec > TimeUnit.MILLISECONDS.toSeconds(mLastReportedTime)) {
            mLastReportedTime = curPbPositionMillisec;
            marker = new ArrayList<Long>(1);
            marker.add(curPbPositionMillisec);
        }

        return marker;
    }

    @Override
    public void onSeekUpdateReportableMarker(long updatedMarkerInMillisec) {
        //This implementation simply ignores the seek operation.
    }
}
