package com.obmelia.drmagent.v2.subtitles;

import com.obmelia.drmagent.v2.DRMContent;

/**
 * Subtitle tracks loaded beside a content item rather than from its stream: whether there are any,
 * which one is selected, and selecting one.
 */
public interface SideloadedSubtitleManager {
    boolean hasSideloadedSubtitleTracks();

    DRMContent.SubtitleTrack getSelectedSubtitleTrack();

    void selectSubtitleTrack(DRMContent.SubtitleTrack subtitleTrack);
}
