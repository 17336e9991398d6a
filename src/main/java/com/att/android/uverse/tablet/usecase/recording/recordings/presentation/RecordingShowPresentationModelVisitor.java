/*
 * One overload per item type, each chosen statically inside that type's accept. Adding an item
 * type therefore means adding a method here.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings.presentation;

public interface RecordingShowPresentationModelVisitor<T> {
    T visit(FlatCollapsedRecordingItemDetailsPresentationModel model);

    T visit(PlainRecordingItemDetailsPresentationModel model);

    T visit(RecordingItemPresentationModel.NullRecordingShowPresentationModel model);

    T visit(RecordingShowGroupTitlePresentationModel model);
}
