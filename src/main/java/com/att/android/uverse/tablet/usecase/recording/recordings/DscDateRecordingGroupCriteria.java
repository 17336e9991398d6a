/*
 * Reuses the ascending-date grouping but sorts newest first by negating the Date comparison. Only
 * that final step is reversed. Null shows and shows without a start time still sort first, so they
 * still open the list, and when the first show lacks a time they form the UNKNOWN group.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

import com.att.android.uverse.model.DVRShow;

import java.util.Comparator;

public class DscDateRecordingGroupCriteria extends AscDateRecordingGroupCriteria {


    @Override
    protected Comparator<DVRShow> getComparator() {
        return new Comparator<DVRShow>() {
            @Override
            public int compare(DVRShow first, DVRShow second) {

                if (first == second) {
                    return 0;
                }

                if (first == null) {
                    return -1;
                }

                if (second == null) {
                    return 1;
                }

                if (first.getRecStartTime() == second.getRecStartTime()) {
                    return 0;
                }

                // Shows without a start time go first
                if (first.getRecStartTime() == null) {
                    return -1;
                }

                if (second.getRecStartTime() == null) {
                    return 1;
                }

                return first.getRecStartTime().compareTo(second.getRecStartTime()) * (-1);

            }
        };
    }

}
