/*
 * Tracks which sideloaded subtitle track is selected. Whether any tracks exist is asked of the
 * shared SubtitleSource, while the selection itself is held only here.
 */
package com.obmelia.drmagent.v2.internal.sideloaded;

import com.obmelia.drmagent.v2.DRMContent;
import com.obmelia.drmagent.v2.internal.text.SubtitleSource;
import com.obmelia.drmagent.v2.subtitles.SideloadedSubtitleManager;

/**
 * The sideloaded subtitle tracks of a content item, kept in its SubtitleSource, and which of them
 * is selected.
 */
public final class SideloadedSubtitleManagerImpl implements SideloadedSubtitleManager {
    private final SubtitleSource mSubtitleSource;
    /**
     * Starts as NO_SUBTITLE_TRACK and is never null; it is volatile so a selection made on one
     * thread is seen by a thread that reads it.
     */
    private volatile DRMContent.SubtitleTrack mSelected = DRMContent.NO_SUBTITLE_TRACK;

    public SideloadedSubtitleManagerImpl(final SubtitleSource subtitleSource) {
        mSubtitleSource = subtitleSource;
    }

    @Override
    public boolean hasSideloadedSubtitleTracks() {
        return mSubtitleSource.hasSubtitleTracks();
    }

    @Override
    public DRMContent.SubtitleTrack getSelectedSubtitleTrack() {
        return mSelected;
    }

    @Override
    public void selectSubtitleTrack(final DRMContent.SubtitleTrack subtitleTrack) {
        // Null is stored as NO_SUBTITLE_TRACK, so passing null is the same as selecting no track;
        // the track is not checked against the source's tracks.
        mSelected = subtitleTrack == null ? DRMContent.NO_SUBTITLE_TRACK : subtitleTrack;
    }
}
