/*
 * Header row in a recordings list holding only a title. It routes to the visitor's group-title
 * overload, so renderers can draw it apart from recording rows.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

public class RecordingShowGroupTitlePresentationModel implements RecordingItemPresentationModel {

    private final String title;

    public RecordingShowGroupTitlePresentationModel(String title) {
        this.title = title;
    }

    @Override
    public <T> T accept(RecordingShowPresentationModelVisitor<T> visitor) {
        return visitor.visit(this);
    }

    public String getTitle() {
        return title;
    }

}
