/*
 * Turns ad session cue point callbacks into playback reporting calls on one PlaybackEventReporter
 * given at construction. Start, progress, finish and error each map to a separate reporter method,
 * and cue point hits produce nothing.
 */
package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventReporter;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.model.ad.CuePoint;

public class AdSessionEventReportingListener implements AdSession.Listener
{
    // FIELDS
    private PlaybackEventReporter mPlaybackEventReporter;


    // CONSTRUCTOR
    public AdSessionEventReportingListener( PlaybackEventReporter playbackEventReporter )
    {
        mPlaybackEventReporter = playbackEventReporter;
    }


    // AD SESSION LISTENER IMPLEMENTATION
    @Override
    public void onCuePointStarted( AdSession adSession, CuePoint cuePoint, boolean hasNext )
    {
        // Fires once per started cue point, so each ad break opens with exactly one start event on
        // the shared reporter.
        mPlaybackEventReporter.logAdBreakPlaybackStartEvent( cuePoint );
    }


    @Override
    public void onCuePointFinished( AdSession adSession, CuePoint cuePoint, boolean hasNext )
    {
        mPlaybackEventReporter.logAdBreakPlaybackCompleteEvent( cuePoint );
    }


    @Override
    public void onCuePointError( AdSession adSession, CuePoint cuePoint, ErrorInfo errorInfo, boolean hasNext )
    {
        // Only the error details reach the reporter; the failing cue point itself is not passed
        // on.
        mPlaybackEventReporter.logErrorEvent( errorInfo );
    }


    /**
     * Hits produce no event, so only start, progress, finish and error show up in the report.
     */
    @Override
    public void onCuePointHit( AdSession adSession, CuePoint cuePoint )
    {// Intentionally empty
    }


    @Override
    public void onCuePointProgress( AdSession adSession, CuePoint cuePoint, long milliseconds )
    {
        // The elapsed milliseconds are dropped, so each progress callback logs an event built from
        // the cue point alone.
        mPlaybackEventReporter.logAdBreakPlaybackProgressEvent( cuePoint );
    }
}
