/*
 * Holds the display values for one row in a list of other showtimes. These are four preformatted
 * strings, a flag for the new badge, which recording image to show, the airing date, and the args
 * for the recording settings use case. The nested builder collects the same eight values through
 * chained setters and passes them to the constructor, so a caller sets only what it has and leaves
 * the rest at null or false. Getters return the stored values as given; nothing is formatted or
 * checked here.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.more_showtimes.presentation;

import com.att.android.uverse.tablet.usecase.recording_settings.main.GetRecordingSettingsUseCaseArgs;

import java.util.Date;

/**
 * Fields are set once in the constructor and have no setters, so an instance does not change after
 * construction apart from the Date object it refers to.
 */
public class MoreShowTimesItemPresentationModel {

    private String titleText;
    private String subTitleText;
    private String tunerPositionText;
    private String callSignText;
    private boolean isNewImageVisible;
    /**
     * The builder leaves this null, not NONE, when its setter is never called.
     */
    private MoreShowTimesRecordingImageType moreShowTimesRecordingImageType;
    private Date date;
    private GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs;

    /**
     * The four String parameters sit side by side, so passing them in the wrong order still
     * compiles; the builder avoids that by naming each value.
     */
    public MoreShowTimesItemPresentationModel(
            String titleText, String subTitleText, String tunerPositionText,
            String callSignText, boolean isNewImageVisible,
            MoreShowTimesRecordingImageType moreShowTimesRecordingImageType, Date date, GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs) {
        this.titleText = titleText;
        this.subTitleText = subTitleText;
        this.tunerPositionText = tunerPositionText;
        this.callSignText = callSignText;
        this.isNewImageVisible = isNewImageVisible;
        this.moreShowTimesRecordingImageType = moreShowTimesRecordingImageType;
        this.date = date;
        this.getRecordingSettingsUseCaseArgs = getRecordingSettingsUseCaseArgs;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getSubTitleText() {
        return subTitleText;
    }

    public String getTunerPositionText() {
        return tunerPositionText;
    }

    public String getCallSignText() {
        return callSignText;
    }

    public boolean isNewImageVisible() {
        return isNewImageVisible;
    }

    public MoreShowTimesRecordingImageType getMoreShowTimesRecordingImageType() {
        return moreShowTimesRecordingImageType;
    }

    /**
     * Returns the same Date instance that was passed in, so changing that object afterward changes
     * what this model reports.
     */
    public Date getDate()
    {
        return date;
    }

    public GetRecordingSettingsUseCaseArgs getGetRecordingSettingsUseCaseArgs() {
        return getRecordingSettingsUseCaseArgs;
    }

    /**
     * Each setter returns the builder for chaining, and build may be called more than once; each
     * call makes a new model from the values set so far, and later setter calls do not alter
     * models already built.
     */
    public static class MoreShowTimesItemPresentationModelBuilder {
        private String titleText;
        private String subTitleText;
        private String tunerPositionText;
        private String callSignText;
        private boolean isNewImageVisible;
        private MoreShowTimesRecordingImageType moreShowTimesRecordingImageType;
        private Date date;
        private GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs;

        public MoreShowTimesItemPresentationModelBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setSubTitleText(String subTitleText) {
            this.subTitleText = subTitleText;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setTunerPositionText(String tunerPositionText) {
            this.tunerPositionText = tunerPositionText;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setCallSignText(String callSignText) {
            this.callSignText = callSignText;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setIsNewImageVisible(boolean isNewImageVisible) {
            this.isNewImageVisible = isNewImageVisible;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setMoreShowTimesRecordingImageType(MoreShowTimesRecordingImageType moreShowTimesRecordingImageType) {
            this.moreShowTimesRecordingImageType = moreShowTimesRecordingImageType;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setDate(Date date) {
            this.date = date;
            return this;
        }

        public MoreShowTimesItemPresentationModelBuilder setGetRecordingSettingsUseCaseArgs(GetRecordingSettingsUseCaseArgs getRecordingSettingsUseCaseArgs) {
            this.getRecordingSettingsUseCaseArgs = getRecordingSettingsUseCaseArgs;
            return this;
        }


        public MoreShowTimesItemPresentationModel build() {
            // Arguments follow the constructor's positional order; keep the two aligned if a field
            // is added or moved.
            return new MoreShowTimesItemPresentationModel(
                titleText, subTitleText, tunerPositionText, callSignText,
                    isNewImageVisible, moreShowTimesRecordingImageType, date, getRecordingSettingsUseCaseArgs);
        }
    }
}
