package com.ixletor.vstb.eventlogger.hidden.listeners;

import com.ixletor.vstb.eventlogger.hidden.utils.PlaybackEventReporter;
import com.ixletor.vstb.exposed.player.model.ad.AdSession;
import com.ixletor.vstb.exposed.player.v4.PlaybackControllerListenerModel;

/**
 * Reports the ad breaks of a playback: a break starts and ends with its ad session, and while it
 * runs the ads of the session are reported through an {@link AdSessionEventReportingListener}.
 */
public class PlaybackEventReportingListener extends PlaybackControllerListenerModel
{
    // FIELDS
    private PlaybackEventReporter mPlaybackEventReporter;
    private AdSessionEventReportingListener mAdSessionListener;


    // CONSTRUCTOR
    public PlaybackEventReportingListener( PlaybackEventReporter playbackEventReporter )
    {
        mPlaybackEventReporter = playbackEventReporter;
        mAdSessionListener = new AdSessionEventReportingListener( playbackEventReporter );
    }


    // PLAYBACK CONTROLLER LISTENER IMPLEMENTATION
    @Override
    public void onAdSessionStarted( AdSession adSession )
    {
        mPlaybackEventReporter.logAdBreakStartEvent();
        adSession.addListener( mAdSessionListener );
    }


    @Override
    public void onAdSessionEnded( AdSession adSession )
    {
        adSession.removeListener( mAdSessionListener );
        mPlaybackEventReporter.logAdBreakCompleteEvent();
    }


    @Override
    public void onAdSessionAborted( AdSession adSession )
    {
        adSession.removeListener( mAdSessionListener );
        mPlaybackEventReporter.logAdBreakCompleteEvent();
    }
}
