/*
 * Filters the cue points hit during playback by how many times each has been viewed in the
 * session, and can ignore hits found on reverse checks. A repeat count of zero passes only unseen
 * cue points, a negative count passes every hit unfiltered, and hits from a reverse check return
 * an empty list unless reverse checks are enabled.
 */
package com.ixletor.vstb.exposed.player.v4.selector.impl;

import com.ixletor.vstb.exposed.player.model.ad.CuePoint;
import com.ixletor.vstb.exposed.player.v4.PlaybackController;
import com.ixletor.vstb.exposed.player.v4.selector.PlaybackControllerCuePointSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Default implementation of PlaybackControllerCuePointSelector interface.
 */
public class DefaultPlaybackControllerCuePointSelector implements PlaybackControllerCuePointSelector {

    /**
     * Number of views allowed after the first; a negative value turns the filter off.
     */
    private int allowedRepeatCount;
    private boolean allowReverseChecks;

    public DefaultPlaybackControllerCuePointSelector() {
        this(0);  // Default 0 for allowed repeat means firing only once.
    }

    public DefaultPlaybackControllerCuePointSelector( int allowedRepeatCount ) {
        this.allowedRepeatCount = allowedRepeatCount;
        // Reverse checks start disabled, so hits from a reverse check yield nothing until
        // setAllowReverseChecks(true) is called.
        this.allowReverseChecks = false;
    }

    public int getAllowedRepeatCount() { return allowedRepeatCount; }

    public void setAllowedRepeatCount( int allowedRepeatCount ) { this.allowedRepeatCount = allowedRepeatCount; }

    public void setAllowReverseChecks( boolean allowReverseChecks ) { this.allowReverseChecks = allowReverseChecks; }

    public boolean getAllowReverseChecks() { return this.allowReverseChecks; }

    @Override
    public List<CuePoint> onCuePointsHit(
            PlaybackController controller,
            List< CuePoint > currentCuePoints,
            List< CuePoint > previousCuePoints,
            boolean isOnReverseCheck ) {

        if( !allowReverseChecks && isOnReverseCheck )
            return Collections.emptyList();

        if( allowedRepeatCount < 0 )
            return Collections.unmodifiableList( currentCuePoints );

        ArrayList<CuePoint> allowedCuePoints = new ArrayList<CuePoint>();
        // Keeps points whose view count is at most allowedRepeatCount: with 2, counts 0, 1 and 2
        // pass and a count of 3 is dropped.
        for( CuePoint cp : currentCuePoints )
            if( cp.getSessionViewCount() <(allowedRepeatCount + 1) )
                allowedCuePoints.add( cp );

        return Collections.unmodifiableList( allowedCuePoints );
    }
}
