/*
 * Describes one row of a recording conflict for display: title, subtitle, start and end times,
 * channel number and call sign, a new flag, a series flag, and the args for cancelling that
 * conflict. The outer class has no setters, so a row is filled only through its constructor. The
 * nested builder gathers the same nine values through chained setters, and build() hands them to
 * the constructor by position. Neither class checks its input, so any string left unset is null
 * and any flag left unset is false.
 */
package com.att.android.uverse.tablet.usecase.recording_settings.record_conflict.presentation;

public class RecordConflictItemPresentationModel {

    private String title;
    private String subTitle;
    private String startTime;
    private String endTime;
    private String channelNumber;
    private String channelCallSign;
    private boolean isNew;
    private boolean isSeries;
    /**
     * Keeps the args for cancelling this row's conflict; the getter below returns this same
     * reference.
     */
    private GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs;

    /**
     * The parameter subtitle is stored in the field subTitle. startTime and endTime are adjacent
     * Strings, as are channelNumber and channelCallSign, so passing them in the wrong order still
     * compiles and simply shows swapped text.
     */
    public RecordConflictItemPresentationModel(String title,
                                               String subtitle,
                                               String startTime,
                                               String endTime,
                                               String channelNumber,
                                               String channelCallSign,
                                               boolean isNew,
                                               boolean isSeries,
                                               GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs) {
        this.title = title;
        this.subTitle = subtitle;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelNumber = channelNumber;
        this.channelCallSign = channelCallSign;
        this.isNew = isNew;
        this.isSeries = isSeries;
        this.getCancelRecordConflictUseCaseArgs = getCancelRecordConflictUseCaseArgs;
    }

    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getChannelNumber() { return channelNumber; }
    public String getChannelCallSign() { return channelCallSign; }
    public boolean isNew() { return isNew; }
    public boolean isSeries() { return isSeries; }
    /**
     * Unlike the other getters, this one carries the field's own name, so the "get" prefix is part
     * of that name.
     */
    public GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs() { return getCancelRecordConflictUseCaseArgs;}


    /**
     * Each setter stores one value and returns the builder, so calls chain in any order. Calling a
     * setter twice keeps the last value. The builder is not reset by build(), so it can build
     * several rows that share any values not changed between calls.
     */
    public static class RecordConflictItemPresentationModelBuilder {
        private String title;
        private String subTitle;
        private String startTime;
        private String endTime;
        private String channelNumber;
        private String channelCallSign;
        private boolean isNew;
        private boolean isSeries;
        private GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs;

        public RecordConflictItemPresentationModelBuilder setTitle(String title){
            this.title = title;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setSubTitle(String subTitle){
            this.subTitle = subTitle;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setStartTime(String startTime){
            this.startTime = startTime;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setEndTime(String endTime){
            this.endTime = endTime;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setChannelNumber(String channelNumber) {
            this.channelNumber = channelNumber;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setChannelCallSign(String channelCallSign){
            this.channelCallSign = channelCallSign;
            return this;
        }

        /**
         * Flags that are never set stay false, so a row built without setIsNew or setIsSeries
         * reports neither.
         */
        public RecordConflictItemPresentationModelBuilder setIsNew(boolean isNew){
            this.isNew = isNew;
            return this;
        }

        public RecordConflictItemPresentationModelBuilder setIsSeries(boolean isSeries){
            this.isSeries = isSeries;
            return this;
        }

        /**
         * The setter name leaves out the leading "get" that the field and the outer getter both
         * use.
         */
        public RecordConflictItemPresentationModelBuilder setCancelRecordConflictUseCaseArgs(GetCancelRecordConflictUseCaseArgs getCancelRecordConflictUseCaseArgs){
            this.getCancelRecordConflictUseCaseArgs = getCancelRecordConflictUseCaseArgs;
            return this;
        }



        /**
         * The arguments must stay in the constructor's order: title, subTitle, startTime, endTime,
         * channelNumber, channelCallSign, isNew, isSeries, then the args. Each call creates a new
         * row, but rows built from one builder share the same args object.
         */
        public RecordConflictItemPresentationModel build(){
            return new RecordConflictItemPresentationModel(title,
                    subTitle,
                    startTime,
                    endTime,
                    channelNumber,
                    channelCallSign,
                    isNew,
                    isSeries,
                    getCancelRecordConflictUseCaseArgs
            );
        }

    }
}
