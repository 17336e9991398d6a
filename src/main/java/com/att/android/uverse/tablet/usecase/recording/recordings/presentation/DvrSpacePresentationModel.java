/*
 * Serializable, immutable holder of DVR storage figures for display: one int percentage and three
 * preformatted strings. Instances come from the constructor or the nested builder and are handed
 * to GetDvrSpacePresenter.onDvrSpaceReceived.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

import java.io.Serializable;

public class DvrSpacePresentationModel implements Serializable{
    private final int availablePercent;
    private final String availablePercentsSpaceDialog;
    private final String availableHours;
    private final String availablePercentsSpaceUnderListString;

    /**
     * Parameter order differs from field declaration order: the under-list string comes second and
     * the dialog string third. Both are String, so swapping them still compiles and silently shows
     * the wrong text.
     */
    public DvrSpacePresentationModel(int availablePercent,
                                     String availablePercentsSpaceUnderListString,
                                     String availablePercentsSpaceDialog,
                                     String availableHours) {
        this.availablePercent = availablePercent;
        this.availablePercentsSpaceUnderListString = availablePercentsSpaceUnderListString;
        this.availablePercentsSpaceDialog = availablePercentsSpaceDialog;
        this.availableHours = availableHours;
    }

    public String getAvailablePercentsSpaceUnderListString() {
        return availablePercentsSpaceUnderListString;
    }

    public int getAvailablePercent() {
        return availablePercent;
    }

    public String getAvailablePercentsSpaceDialog() {
        return availablePercentsSpaceDialog;
    }

    public String getAvailableHours() {
        return availableHours;
    }


    /**
     * Builder fields start at 0 and null. Any setter that is skipped leaves that value 0 or null
     * in the built model, because nothing validates it.
     */
    public static class DvrSpacePresentationModelBuilder {
        private int availablePercent;
        private String availablePercentsSpaceUnderListString;
        private String availablePercentsSpaceDialog;
        private String availableHours;

        public DvrSpacePresentationModelBuilder setAvailablePercent(int availablePercent) {
            this.availablePercent = availablePercent;
            return this;
        }

        public DvrSpacePresentationModelBuilder setAvailablePercentsSpaceUnderListString(String availablePercentsSpaceUnderList) {
            this.availablePercentsSpaceUnderListString = availablePercentsSpaceUnderList;
            return this;
        }

        public DvrSpacePresentationModelBuilder setAvailablePercentsSpaceDialog(String availablePercentsSpaceDialog) {
            this.availablePercentsSpaceDialog = availablePercentsSpaceDialog;
            return this;
        }

        public DvrSpacePresentationModelBuilder setAvailableHours(String availableHours) {
            this.availableHours = availableHours;
            return this;
        }

        /**
         * Passes values in the constructor's order, with the under-list string before the dialog
         * string, and returns a new model on every call.
         */
        public DvrSpacePresentationModel build() {
            return new DvrSpacePresentationModel(
                    availablePercent,
                    availablePercentsSpaceUnderListString,
                    availablePercentsSpaceDialog,
                    availableHours);
        }
    }
}
