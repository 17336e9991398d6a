/*
 * Groups the conflict rows with the time window they share: a date string plus start and end time
 * strings. These are kept as given, with no parsing or formatting here. The outer class has no
 * setters. The nested builder collects the four values, and build() passes them to the
 * constructor, so any value never set stays null.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation;

import java.util.List;

public class RecordConflictsPresentationModel {

    private String startTimeDate;
    private String startTime;
    private String endTime;

    /**
     * The list is stored as passed in, and the getter returns that same list. Changes a caller
     * makes to it afterwards show up here. It is null if the builder never set it.
     */
    private List<RecordConflictItemPresentationModel>  recordConflictItems;

    public RecordConflictsPresentationModel(String startTimeDate, String startTime, String endTime, List<RecordConflictItemPresentationModel> recordConflictItems) {
        this.startTimeDate = startTimeDate;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordConflictItems = recordConflictItems;
    }

    public List<RecordConflictItemPresentationModel> getRecordConflictItems() { return recordConflictItems; }

    public String getStartTimeDate() { return startTimeDate;    }
    public String getStartTime() { return startTime;    }
    public String getEndTime() { return endTime; }


    /**
     * The setters chain and may run in any order. The last call wins, and nothing is checked
     * before build().
     */
    public static class RecordConflictsPresentationModelBuilder {
        private List<RecordConflictItemPresentationModel>  recordConflictItems;
        private String startTimeDate;
        private String startTime;
        private String endTime;

        public RecordConflictsPresentationModelBuilder setStartTimeDate(String startTimeDate) {
            this.startTimeDate = startTimeDate;
            return this;
        }

        public RecordConflictsPresentationModelBuilder setStartTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public RecordConflictsPresentationModelBuilder setEndTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public RecordConflictsPresentationModelBuilder setRecordConflictItems(List<RecordConflictItemPresentationModel> recordConflictItems) {
            this.recordConflictItems = recordConflictItems;
            return this;
        }


        /**
         * startTimeDate, startTime and endTime are adjacent Strings, so this order must match the
         * constructor's. A swap would compile and show the wrong times.
         */
        public RecordConflictsPresentationModel build(){
            return new RecordConflictsPresentationModel(startTimeDate, startTime, endTime, recordConflictItems);
        }

    }

}
