/*
 * Holds the display values for one recording row. The use case fills the nested builder with
 * chained setters and then calls build. The constructor is package-private, so code outside this
 * package creates rows only through the builder. The model has no setters, so a row cannot change
 * after it is built.
 */
package com.att.android.uverse.tablet.usecase.recording.series.presentation;

import com.att.android.uverse.tablet.usecase.enhanced_show.GetEnhancedShowUseCaseArgs;

public class ShowRecordingPresentationModel {

    private final String title;
    private final String subTitle;
    /**
     * True only when the show's status is Conflicted, as set by the use case.
     */
    private final boolean isConflicted;
    private final String channelCallSign;
    private final String statusText;
    /**
     * Holds 0 when no image was set, because the builder's int field defaults to 0.
     */
    private final int statusImageId;
    private final String timeRecorded;
    private final String channelName;
    private final GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs;

    /**
     * No argument is checked, so null strings and null args pass straight through.
     */
    ShowRecordingPresentationModel(String title, String subTitle, boolean isConflicted, String channelCallSign,
                                          String statusText, int statusImageId, String timeRecorded, String channelName,
                                          GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
        this.title = title;
        this.subTitle = subTitle;
        this.isConflicted = isConflicted;
        this.channelCallSign = channelCallSign;
        this.statusText = statusText;
        this.statusImageId = statusImageId;
        this.timeRecorded = timeRecorded;
        this.channelName = channelName;
        this.getEnhancedShowUseCaseArgs = getEnhancedShowUseCaseArgs;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isConflicted() {
        return isConflicted;
    }

    public String getChannelCallSign() {
        return channelCallSign;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getStatusImageId() {
        return statusImageId;
    }

    public String getTimeRecorded() {
        return timeRecorded;
    }

    public String getChannelName() {
        return channelName;
    }

    public GetEnhancedShowUseCaseArgs getGetEnhancedShowUseCaseArgs() {
        return getEnhancedShowUseCaseArgs;
    }

    /**
     * Builder for {@link ShowRecordingPresentationModel}
     */
    public static class ShowRecordingPresentationModelBuilder {

        /**
         * Unset fields keep the Java defaults: null for strings and args, false for isConflicted
         * and 0 for statusImageId.
         */
        private String title;
        private String subTitle;
        private boolean isConflicted;
        private String channelCallSign;
        private String statusText;
        private int statusImageId;
        private String timeRecorded;
        private String channelName;
        private GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs;

        /**
         * Each setter stores its value and returns this builder, which is what lets the use case
         * chain the calls.
         */
        public ShowRecordingPresentationModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setIsConflicted(boolean isConflicted) {
            this.isConflicted = isConflicted;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setChannelCallSign(String channelCallSign) {
            this.channelCallSign = channelCallSign;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setStatusImageId(int statusImageId) {
            this.statusImageId = statusImageId;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setTimeRecorded(String timeRecorded) {
            this.timeRecorded = timeRecorded;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public ShowRecordingPresentationModelBuilder setGetEnhancedShowUseCaseArgs(
                GetEnhancedShowUseCaseArgs getEnhancedShowUseCaseArgs) {
            this.getEnhancedShowUseCaseArgs = getEnhancedShowUseCaseArgs;
            return this;
        }

        /**
         * Copies the current values into a new model on every call, so the builder can be changed
         * and built again without touching earlier models. The enhanced args object is shared by
         * reference.
         */
        public ShowRecordingPresentationModel build() {

            return new ShowRecordingPresentationModel(title, subTitle, isConflicted, channelCallSign, statusText,
                    statusImageId, timeRecorded, channelName, getEnhancedShowUseCaseArgs);
        }
    }
}
