/*
 * Static checks on a DVRShow, used to tell single-episode from series recordings and to match two
 * shows by broadcast. Both frequency checks return false when the show has no recording frequency.
 */
package com.att.android.uverse.tablet.recording.settings.models;

import com.att.android.uverse.Frequency;
import com.att.android.uverse.RecordingStatus;
import com.att.android.uverse.model.DVRShow;

public class DvrUtil {

    /**
     * from Episode recording to Series recording
     */
    public static boolean isUserSwitchFromEpisodeRecordingToSeriesRecording(DVRShow dvrShow) {

        if (dvrShow.getRecFrequency() == null)
            return false;

        // True only for a one-time (Once) recording whose status is anything but Recorded.
        return dvrShow.getRecFrequency() == Frequency.Once && dvrShow.getRecStatus() != RecordingStatus.Recorded;

    }

    public static boolean isRecordingSeries(DVRShow dvrShow) {
        if (dvrShow.getRecFrequency() == null)
            return false;

        // Any non-null frequency other than Once counts as a series.
        return dvrShow.getRecFrequency() != Frequency.Once;

    }

    public static boolean isDvrShowsWithSameBroadcastIds(DVRShow leftDvrShow, DVRShow rightDvrShow) {
        // Sameness is whatever BroadcastID.equals decides.
        return leftDvrShow.getBroadcastID().equals(rightDvrShow.getBroadcastID());
    }

}
