/*
 * One visit overload per item kind, so adding a kind makes every visitor handle it.
 */
package com.att.android.uverse.tablet.usecase.recording.recordings;

public interface RecordingsGroupItemVisitor<T> {
    T visit(CollapsedRecordingsGroupItem collapsedRecordingsGroupItem);

    T visit(PlainRecordingsGroupItem plainRecordingsGroupItem);
}
