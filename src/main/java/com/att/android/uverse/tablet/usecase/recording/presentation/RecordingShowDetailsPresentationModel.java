/*
 * Bundles what a recording show details view displays: a status string, a time string, a Frequency
 * and the nested RecordingButtonPresentationModel. Instances come from either the four-argument
 * constructor or the nested builder. Each builder setter returns the builder, so calls can chain
 * before build(). The model has no setters, so its values stay as constructed.
 */
package com.att.android.uverse.tablet.usecase.recording.presentation;

import com.att.android.uverse.Frequency;

public class RecordingShowDetailsPresentationModel {

    private final String recordingStatusString;

    private String recordingTimeString;

    private final Frequency frequency;

    private final RecordingButtonPresentationModel recordingButtonPresentationModel;

    public RecordingShowDetailsPresentationModel(String recordingStatusString, String recordingTimeString, Frequency frequency, RecordingButtonPresentationModel recordingButtonPresentationModel) {
        this.recordingStatusString = recordingStatusString;
        this.recordingTimeString = recordingTimeString;
        this.frequency = frequency;
        this.recordingButtonPresentationModel = recordingButtonPresentationModel;
    }

    public String getRecordingStatusString() {
        return recordingStatusString;
    }

    public Frequency getFrequency() {
        return frequency;
    }

    public RecordingButtonPresentationModel getRecordingButtonPresentationModel() {
        return recordingButtonPresentationModel;
    }

    public String getRecordingTimeString() {
        return recordingTimeString;
    }

    /**
     * Fluent builder in which every field has a default, so build() may be called after any subset
     * of the setters, or none.
     */
    public static class RecordingShowDetailsPresentationModelBuilder {

        /**
         * Unset strings become empty rather than null, so readers of the model get "" for a
         * missing status or time.
         */
        private String recordingStatusString = "";

        private String recordingTimeString = "";

        private Frequency frequency = Frequency.Nil;

        /**
         * Unlike the other fields, this default is null, so a built model has no button model
         * unless this setter is called.
         */
        private RecordingButtonPresentationModel recordingButtonPresentationModel = null;


        public RecordingShowDetailsPresentationModelBuilder setRecordingStatusString(String recordingStatusString) {
            this.recordingStatusString = recordingStatusString;
            return this;
        }

        public RecordingShowDetailsPresentationModelBuilder setRecordingTimeString(String recordingTimeString) {
            this.recordingTimeString = recordingTimeString;
            return this;
        }

        public RecordingShowDetailsPresentationModelBuilder setFrequency(Frequency frequency) {
            this.frequency = frequency;
            return this;
        }

        public RecordingShowDetailsPresentationModelBuilder setRecordingButtonPresentationModel(RecordingButtonPresentationModel recordingButtonPresentationModel) {
            this.recordingButtonPresentationModel = recordingButtonPresentationModel;
            return this;
        }

        public RecordingShowDetailsPresentationModel build() {
            // Passes the current field values to the constructor. The builder is not reset, so a
            // second build() call yields another model with the same values.
            return new RecordingShowDetailsPresentationModel(recordingStatusString, recordingTimeString, frequency, recordingButtonPresentationModel);
        }

    }

}
